/*
 * Presenter for the detail screen that fetches one food's detail and deletes a food through the
 * shared CommonContract model. Both calls bind their Rx stream to the view with RxUtils.bindView
 * and subscribe with a SimpleObserver. On failure each passes the ApiException message to
 * showMessage. On success, loadDetail hands the result to showData and deleteFood hands it to
 * onDeleteOver.
 */
package com.valmetix.code.foodtalent.features.detail.presenter;

import app.kit.core.common.net.ApiException;
import app.kit.core.common.net.RxUtils;

import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.CommonPresenter;
import com.valmetix.code.commonlib.mvp.SimpleObserver;
import com.valmetix.code.foodtalent.features.detail.entity.Detail;

public class DetailPresenter extends CommonPresenter<Detail> {
    public DetailPresenter(CommonContract.Model<Detail> mModel, CommonContract.View<Detail> mView) {
        super(mModel, mView);
    }

    /**
     * The foodId goes to the model unchanged; the whole BaseResult, not just its payload, reaches
     * the view.
     */
    public void loadDetail(String foodId) {
        mModel.getData(foodId)
                .compose(RxUtils.bindView(mView))
                .subscribe(new SimpleObserver<BaseResult<Detail>>() {
                    @Override
                    public void OnSuccess(BaseResult<Detail> t) {
                        mView.showData(t);
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        mView.showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Success goes to onDeleteOver rather than showData, so the view decides what happens after a
     * deletion.
     */
    public void deleteFood(String foodId) {
        mModel.deleteData(foodId)
                .compose(RxUtils.bindView(mView))
                .subscribe(new SimpleObserver<BaseResult>() {
                    @Override
                    public void OnSuccess(BaseResult t) {
                        mView.onDeleteOver(t);
                    }

                    @Override
                    public void OnFail(ApiException e) {
                        mView.showMessage(e.getMessage());
                    }
                });
    }
}
