package video.api;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.foodtalent.features.video.entity.FoodVideo;

import g.s.b_2;
import g.s.d_2;
import g.s.m;

public interface VideoApi {

    @m("data/findVideoPage")
    @d_2
    g_2<BasePageResult<FoodVideo>> findVideoPage(
            @b_2("page") int page,
            @b_2("pageSize") int pageSize
    );
}
