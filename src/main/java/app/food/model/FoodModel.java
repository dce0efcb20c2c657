/*
 * Serves one page of foods per call by forwarding page number, page size and a category id to a
 * CategoryFoodApi obtained from RepositoryManager with a fixed base URL.
 */
package app.food.model;

import io.reactivex.Observable;

import app.module.main.food.feature.category.api.CategoryFoodApi;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;
import com.valmetix.code.foodtalent.features.food.entity.Food;

public class FoodModel extends BaseModel implements CommonContract.Model<Food> {

    public CategoryFoodApi foodService;

    public FoodModel() {
        foodService =
                RepositoryManager.getSingleton().obtainRetrofitService("http://203.0.113.10:8088/",
                        CategoryFoodApi.class);
    }

    @Override
    public Observable<BasePageResult<Food>> getPageData(int page, int requestSize, Object... values) {
        // values[0] must be the category id String; page and requestSize pass through unchanged,
        // so their numbering is whatever fetchCategoryFood expects.
        String categoryId = (String) values[0];
        return foodService.fetchCategoryFood(page, requestSize, categoryId);
    }

}
