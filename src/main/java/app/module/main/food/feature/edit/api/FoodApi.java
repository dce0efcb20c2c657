package app.module.main.food.feature.edit.api;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BaseResult;

import d.b0;
import d.w;

import g.s.j;
import g.s.m;
import g.s.o;

/**
 * 基本的菜谱编辑接口,上传菜谱
 */
public interface FoodApi {

    @j
    @m("data/foodModify")
    g_2<BaseResult> modifyFood(@o w.b_2 foodPic, @o("data") b0 dataDraft);

    @j
    @m("data/foodAdd")
    g_2<BaseResult> addFood(@o w.b_2 foodPic, @o("data") b0 dataDraft);
}
