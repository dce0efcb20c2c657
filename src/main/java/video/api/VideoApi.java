/*
 * Declares a Retrofit service whose findVideoPage call posts page and pageSize as form fields to
 * data/findVideoPage and emits one page of FoodVideo results.
 */
package video.api;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.foodtalent.features.video.entity.FoodVideo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VideoApi {

    @POST("data/findVideoPage")
    @FormUrlEncoded
    Observable<BasePageResult<FoodVideo>> findVideoPage(
            @Field("page") int page,
            @Field("pageSize") int pageSize
    );
}
