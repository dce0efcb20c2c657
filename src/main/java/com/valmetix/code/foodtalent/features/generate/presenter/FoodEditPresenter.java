/*
 * Sends a FoodEditHolder.FoodDraft to the server as a multipart request. The draft fields and the
 * image type go into a FoodParam that Gson turns into one JSON part. When the draft has an image
 * file, it is sent as a second part named "file". addFood and editFood both call the model's
 * addSingleFileData composed with RxUtils.bindView(mView). Success goes to onAddOver or
 * onEditOver, and failures show the exception message. Adding stamps the current user id; editing
 * stamps the food id instead.
 */
package com.valmetix.code.foodtalent.features.generate.presenter;

import app.kit.core.common.net.ApiException;
import app.kit.core.common.net.RxUtils;
import app.module.main.food.feature.edit.holder.FoodEditHolder;
import lib.food.core.talent.util.UserSession;

import com.google.gson.Gson;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.CommonPresenter;
import com.valmetix.code.commonlib.mvp.SimpleObserver;
import com.valmetix.code.foodtalent.features.generate.entity.FoodParam;
import com.valmetix.code.foodtalent.widget.SingleUploadImage;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;

public class FoodEditPresenter extends CommonPresenter<String> {
    public FoodEditPresenter(CommonContract.Model<String> mModel, CommonContract.View<String>
            mView) {
        super(mModel, mView);
    }

    /********************** 逻辑处理 **************************/
    public void addFood(FoodEditHolder.FoodDraft draft) {
        // draft.image must not be null, since its type and file are read without a check.
        SingleUploadImage.ImageInfo image = draft.image;
        FoodParam foodParam = new FoodParam();
        foodParam.name = draft.name;
        foodParam.remark = draft.remark;
        foodParam.category = draft.category;
        foodParam.material = draft.materials;
        // operateType comes from the image info's type, not from the add or edit choice.
        foodParam.operateType = image.type;
        foodParam.userId = UserSession.getUserId();
        File file = image.file;
        RequestBody requestFile = null;
        MultipartBody.Part body = null;
        // Without a file, body stays null and the model is given only the JSON part.
        if (file != null) {
            requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            // MultipartBody.Part is used to send also the actual file name
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        // Gson leaves out null fields by default, so the add payload has no foodId key.
        String info = new Gson().toJson(foodParam);
        RequestBody paramBody = RequestBody.create(MediaType.parse("multipart/form-data"), info);
        // Add and edit share this upload call; they differ only in the JSON contents and in which
        // view callback runs on success.
        mModel.addSingleFileData(body, paramBody)
                .compose(RxUtils.bindView(mView))
                .subscribe(new SimpleObserver<BaseResult>() {
                    @Override
                    public void OnSuccess(BaseResult result) {
                        mView.onAddOver(result);
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        mView.showMessage(e.getMessage());
                    }
                });
    }
    public void editFood(FoodEditHolder.FoodDraft draft, String foodId) {
        SingleUploadImage.ImageInfo image = draft.image;
        FoodParam foodParam = new FoodParam();
        foodParam.name = draft.name;
        foodParam.remark = draft.remark;
        foodParam.category = draft.category;
        foodParam.material = draft.materials;
        foodParam.operateType = image.type;
        // No userId is set here, so the edit payload carries foodId but not userId.
        foodParam.foodId = foodId;
        File file = image.file;
        RequestBody requestFile = null;
        MultipartBody.Part body = null;
        if (file != null) {
            requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            // MultipartBody.Part is used to send also the actual file name
            body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        }
        // The JSON text is sent as its own part with type multipart/form-data, the same as in
        // addFood.
        String info = new Gson().toJson(foodParam);
        RequestBody paramBody = RequestBody.create(MediaType.parse("multipart/form-data"), info);
        mModel.addSingleFileData(body, paramBody)
                .compose(RxUtils.bindView(mView))
                .subscribe(new SimpleObserver<BaseResult>() {
                    @Override
                    public void OnSuccess(BaseResult result) {
                        mView.onEditOver(result);
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        mView.showMessage(e.getMessage());
                    }
                });
    }
}
