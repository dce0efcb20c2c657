/*
 * Sends a food draft and its picture to the server, choosing the create or modify endpoint from
 * the EditMode fixed at construction.
 */
package app.module.main.food.feature.edit.model;

import app.module.main.food.feature.edit.api.FoodApi;
import app.food.category.EditMode;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

/**
 * 菜谱
 */
public class FoodModel extends BaseModel implements CommonContract.Model<String> {

    public FoodApi api = null;

    public EditMode mode;

    public FoodModel(EditMode mode) {
        super();
        // The FoodApi proxy comes from the RepositoryManager singleton for a fixed base URL.
        this.api = RepositoryManager.getSingleton().obtainRetrofitService("http://203.0.113.10:8088/", FoodApi.class);
        this.mode = mode;
    }

    @Override
    public Observable<BaseResult> addSingleFileData(MultipartBody.Part foodPic, RequestBody dataDraft) {
        if (mode == EditMode.ADD) {
            return api.addFood(foodPic, dataDraft);
        } else if (mode == EditMode.MODIFY) {
            return api.modifyFood(foodPic, dataDraft);
        }
        // Any mode other than ADD or MODIFY, null included, makes this return null instead of an
        // Observable.
        return null;
    }
}
