/*
 * Declares two form-encoded POST calls keyed by a foodId field, one returning a Detail and one a
 * plain BaseResult.
 */
package app.detail.service;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.foodtalent.features.detail.entity.Detail;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DetailService {

    /**
     * The leading slash makes Retrofit resolve the path from the host root, ignoring any path in
     * the base URL, unlike data/foodDelete below.
     */
    @FormUrlEncoded
    @POST("/data/detailData")
    Observable<BaseResult<Detail>> fetchDetail(
            @Field("foodId") String foodId);

    @FormUrlEncoded
    @POST("data/foodDelete")
    Observable<BaseResult> deleteFood(
            @Field("foodId") String foodId
    );

}
