/*
 * Supplies paged Food data by building a FoodApi through the shared RepositoryManager and passing
 * page, pageSize and a search string to its searchFood call.
 */
package food.repository;

import io.reactivex.Observable;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;
import com.valmetix.code.foodtalent.features.food.entity.Food;

import food.api.FoodApi;

public class FoodModel extends BaseModel implements CommonContract.Model<Food> {

    public FoodApi api;

    public FoodModel() {
        // Create the Retrofit API instance
        api = RepositoryManager.getSingleton().obtainRetrofitService("http://203.0.113.10:8088/", FoodApi.class);
    }

    @Override
    public Observable<BasePageResult<Food>> getPageData(int page, int pageSize, Object... args) {
        // The first extra argument must be the search string: with no extra argument this throws
        // ArrayIndexOutOfBoundsException, and a non-String argument throws ClassCastException.
        String search = (String) args[0];
        return api.searchFood(page, pageSize, search);
    }
}
