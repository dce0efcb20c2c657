/*
 * Wraps a Retrofit DetailService built on a fixed base URL as the get and delete operations of
 * CommonContract.Model for one Detail. Both take the food id as the first vararg, cast to String,
 * and return the service's Observable without subscribing.
 */
package app.detail.model;

import io.reactivex.Observable;

import app.detail.service.DetailService;

import com.valmetix.code.commonlib.mvp.BaseModel;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.RepositoryManager;
import com.valmetix.code.foodtalent.features.detail.entity.Detail;

public class DetailModel extends BaseModel implements CommonContract.Model<Detail> {

    public DetailService detailService;

    public DetailModel() {
        detailService =
                RepositoryManager.getSingleton()
                        .obtainRetrofitService("http://203.0.113.10:8088/", DetailService.class);
    }

    @Override
    public Observable<BaseResult<Detail>> getData(Object... values) {
        // A missing first value or a non-String one throws here, before any request exists.
        String foodId = (String) values[0];
        return detailService.fetchDetail(foodId);
    }

    @Override
    public Observable<BaseResult> deleteData(Object... values) {
        // The id goes out as the foodId field of data/foodDelete.
        String foodId = (String) values[0];
        return detailService.deleteFood(foodId);
    }

}
