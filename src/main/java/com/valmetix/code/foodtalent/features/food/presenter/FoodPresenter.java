/*
 * Loads one page of foods for a category through the model and passes it to the view's appendData,
 * or passes the ApiException message to showMessage.
 */
package com.valmetix.code.foodtalent.features.food.presenter;

import app.kit.core.common.net.ApiException;
import app.kit.core.common.net.RxUtils;

import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.CommonPresenter;
import com.valmetix.code.commonlib.mvp.SimpleObserver;
import com.valmetix.code.foodtalent.features.food.entity.Food;

public class FoodPresenter extends CommonPresenter<Food> {

    public FoodPresenter(CommonContract.Model<Food> model, CommonContract.View<Food> view) {
        super(model, view);
    }

    /**
     * showLoading goes to RxUtils.bindLoading. FragmentFood passes true for its page-1 refresh and
     * false for later pages, so only a refresh shows the loading state.
     */
    public void loadFoodPage(boolean showLoading, int pageNo, int pageSize, String category) {
        mModel.getPageData(pageNo, pageSize, category)
                .compose(RxUtils.bindLoading(showLoading, mView))
                .subscribe(new SimpleObserver<BasePageResult<Food>>() {
                    @Override
                    public void OnSuccess(BasePageResult<Food> result) {
                        mView.appendData(result);
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        mView.showMessage(e.getMessage());
                    }
                });
    }
}
