/*
 * Sends a step draft and its picture to the server, choosing the create or modify endpoint from
 * the EditMode fixed at construction.
 */
package app.module.main.food.feature.edit.model;

import app.module.main.food.feature.edit.api.StepApi;
import app.food.category.EditMode;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

/**
 * 步骤相关数据
 */
public class StepModel extends BaseModel implements CommonContract.Model<String> {

    public StepApi api = null;

    public EditMode mode;

    public StepModel(EditMode mode) {
        super();
        // The StepApi proxy comes from the RepositoryManager singleton for a fixed base URL.
        this.api = RepositoryManager.getSingleton().obtainRetrofitService("http://203.0.113.10:8088/", StepApi.class);
        this.mode = mode;
    }

    @Override
    public Observable<BaseResult> addSingleFileData(MultipartBody.Part stepPic, RequestBody dataDraft) {
        if (mode == EditMode.ADD) {
            return api.addStep(stepPic, dataDraft);
        } else if (mode == EditMode.MODIFY) {
            return api.modifyStep(stepPic, dataDraft);
        }
        // Any mode other than ADD or MODIFY, null included, makes this return null instead of an
        // Observable.
        return null;
    }
}
