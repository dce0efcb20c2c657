package food.api;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.foodtalent.features.food.entity.Food;

import g.s.b_2;
import g.s.d_2;
import g.s.m;

public interface FoodApi {

    @m("data/searchFood")
    @d_2
    g_2<BasePageResult<Food>> searchFood (
            @b_2("page") int page,
            @b_2("pageSize") int pageSize,
            @b_2("name") String search
    );

}
