package app.detail.service;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.foodtalent.features.detail.entity.Detail;

import g.s.b_2;
import g.s.d_2;
import g.s.m;

public interface DetailService {

    @d_2
    @m("/data/detailData")
    g_2<BaseResult<Detail>> fetchDetail(
            @b_2("foodId") String foodId);

    @d_2
    @m("data/foodDelete")
    g_2<BaseResult> deleteFood(
            @b_2("foodId") String foodId
    );

}
