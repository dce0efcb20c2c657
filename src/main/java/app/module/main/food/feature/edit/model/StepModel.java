package app.module.main.food.feature.edit.model;

import app.module.main.food.feature.edit.api.StepApi;
import app.module.main.food.type.OperateMode;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;

import d.b0;
import d.w;

/**
 * 步骤相关数据
 */
public class StepModel extends BaseModel implements CommonContract.Model<String> {

    public StepApi api = null;

    public OperateMode mode;

    public StepModel(OperateMode mode) {
        super();
        this.api = RepositoryManager.getSingleton().obtainRetrofitService("http://203.0.113.10:8088/", StepApi.class);
        this.mode = mode;
    }

    @Override
    public g_2<BaseResult> addSingleFileData(w.b_2 stepPic, b0 dataDraft) {
        if (mode == OperateMode.ADD) {
            return api.addStep(stepPic, dataDraft);
        } else if (mode == OperateMode.MODIFY) {
            return api.modifyStep(stepPic, dataDraft);
        }
        return null;
    }
}
