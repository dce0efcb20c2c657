package app.module.main.food.feature.edit.api;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BaseResult;

import d.b0;
import d.w;

import g.s.j;
import g.s.m;
import g.s.o;

/**
 * 步骤相关接口
 */
public interface StepApi {

    @j
    @m("data/stepModify")
    g_2<BaseResult> modifyStep(@o w.b_2 stepPic, @o("data") b0 dataDraft);

    @j
    @m("data/stepAdd")
    g_2<BaseResult> addStep(@o w.b_2 stepPic, @o("data") b0 dataDraft);
}
