/*
 * Declares a Retrofit service whose searchFood call posts page, pageSize and name as form fields
 * to data/searchFood and emits one page of Food results as an Observable.
 */
package food.api;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.foodtalent.features.food.entity.Food;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FoodApi {

    @POST("data/searchFood")
    @FormUrlEncoded
    Observable<BasePageResult<Food>> searchFood (
            @Field("page") int page,
            @Field("pageSize") int pageSize,
            @Field("name") String search
    );

}
