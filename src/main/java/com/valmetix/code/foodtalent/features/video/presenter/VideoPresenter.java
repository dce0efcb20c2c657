/*
 * Fetches one page of FoodVideo items from the model and appends that page to the view on success.
 * RxUtils.bindLoading is composed in with the showLoading flag and the view, and the subscription
 * is made through SimpleObserver's success and failure callbacks.
 */
package com.valmetix.code.foodtalent.features.video.presenter;

import app.kit.core.common.net.ApiException;
import app.kit.core.common.net.RxUtils;

import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.CommonPresenter;
import com.valmetix.code.commonlib.mvp.SimpleObserver;
import com.valmetix.code.foodtalent.features.video.entity.FoodVideo;

public class VideoPresenter extends CommonPresenter<FoodVideo> {
    public VideoPresenter(CommonContract.Model<FoodVideo> model, CommonContract.View<FoodVideo> view) {
        super(model, view);
    }

    public void loadPage(boolean showLoading, int page, int pageSize) {
        mModel.getPageData(page, pageSize)
                .compose(RxUtils.bindLoading(showLoading, mView))
                .subscribe(new SimpleObserver<BasePageResult<FoodVideo>>(){
                    @Override
                    public void OnSuccess(BasePageResult<FoodVideo> result) {
                        mView.appendData(result);
                    }
                    // A failed request leaves the view's data unchanged, and the error is not
                    // passed on.
                    @Override
                    public void OnFail(ApiException e) { }
                });
    }
}
