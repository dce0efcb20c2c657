/*
 * Declares the Retrofit endpoint that fetches one page of foods in a category, posting page,
 * pageSize and category as form fields and emitting a BasePageResult of Food.
 */
package app.module.main.food.feature.category.api;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.foodtalent.features.food.entity.Food;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 类别完整查询
 */
public interface CategoryFoodApi {

    @FormUrlEncoded
    @POST("data/categoryFood")
    Observable<BasePageResult<Food>> fetchCategoryFood(@Field("page") int page, @Field("pageSize") int pageSize, @Field("category") String category);
}
