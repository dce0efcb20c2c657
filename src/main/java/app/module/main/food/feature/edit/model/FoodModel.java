package app.module.main.food.feature.edit.model;

import app.module.main.food.feature.edit.api.FoodApi;
import app.module.main.food.type.OperateMode;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;

import d.b0;
import d.w;

/**
 * 菜谱
 */
public class FoodModel extends BaseModel implements CommonContract.Model<String> {

    public FoodApi api = null;

    public OperateMode mode;

    public FoodModel(OperateMode mode) {
        super();
        this.api = RepositoryManager.getSingleton().obtainRetrofitService("http://203.0.113.10:8088/", FoodApi.class);
        this.mode = mode;
    }

    @Override
    public g_2<BaseResult> addSingleFileData(w.b_2 foodPic, b0 dataDraft) {
        if (mode == OperateMode.ADD) {
            return api.addFood(foodPic, dataDraft);
        } else if (mode == OperateMode.MODIFY) {
            return api.modifyFood(foodPic, dataDraft);
        }
        return null;
    }
}
