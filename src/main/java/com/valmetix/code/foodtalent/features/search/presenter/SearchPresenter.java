/*
 * Fetches one page of Food results for a keyword from the model and hands the whole page to the
 * view. The model's stream passes through the loading binder before the result reaches appendData.
 */
package com.valmetix.code.foodtalent.features.search.presenter;

import app.kit.core.common.net.ApiException;
import app.kit.core.common.net.RxUtils;

import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.CommonPresenter;
import com.valmetix.code.commonlib.mvp.SimpleObserver;
import com.valmetix.code.foodtalent.features.food.entity.Food;

public class SearchPresenter extends CommonPresenter<Food> {
    public SearchPresenter(CommonContract.Model<Food> foodModel, CommonContract.View<Food> view) {
        super(foodModel, view);
    }

    public void loadPage(boolean showLoading, int page, int pageSize, String keyword) {
        // getPageData(page, pageSize, keyword) supplies the stream, and bindLoading is given
        // showLoading and the view. The observer then receives either a page or an ApiException.
        mModel.getPageData(page, pageSize, keyword).compose(RxUtils.bindLoading(showLoading, mView)).subscribe(new SimpleObserver<BasePageResult<Food>>() {

            @Override
            public void OnSuccess(BasePageResult<Food> data) {
                // The whole page result goes to appendData, so any merging with earlier pages
                // happens in the view.
                mView.appendData(data);
            }

            @Override
            public void OnFail(ApiException error) {

            }
        });
    }
}
