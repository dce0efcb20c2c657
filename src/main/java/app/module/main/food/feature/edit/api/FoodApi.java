/*
 * Declares the two multipart Retrofit endpoints that upload a food with its picture, one to create
 * and one to modify; FoodModel picks between them by edit mode.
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
 * 基本的菜谱编辑接口,上传菜谱
 */
public interface FoodApi {

    @Multipart
    @POST("data/foodModify")
    Observable<BaseResult> modifyFood(@Part MultipartBody.Part foodPic, @Part("data") RequestBody dataDraft);

    @Multipart
    @POST("data/foodAdd")
    Observable<BaseResult> addFood(@Part MultipartBody.Part foodPic, @Part("data") RequestBody dataDraft);
}
