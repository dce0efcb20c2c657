/*
 * Declares the multipart Retrofit endpoints that send a recipe step with its picture, one to
 * create and one to modify; StepModel chooses which to call from its edit mode.
 */
package app.module.main.food.feature.edit.api;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BaseResult;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 步骤相关接口
 */
public interface StepApi {

    @Multipart
    @POST("data/stepModify")
    Observable<BaseResult> modifyStep(@Part MultipartBody.Part stepPic, @Part("data") RequestBody dataDraft);

    @Multipart
    @POST("data/stepAdd")
    Observable<BaseResult> addStep(@Part MultipartBody.Part stepPic, @Part("data") RequestBody dataDraft);
}
