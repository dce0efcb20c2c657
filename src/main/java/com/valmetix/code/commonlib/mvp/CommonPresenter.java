/*
 * Presenter that holds one model and one view of the common contract and, when destroyed, calls
 * the model's onDestroy.
 */
package com.valmetix.code.commonlib.mvp;

public class CommonPresenter<T> extends BasePresenter {

    public CommonContract.Model<T> mModel;
    public CommonContract.View<T> mView;

    public CommonPresenter(CommonContract.Model<T> mModel, CommonContract.View<T> mView) {
        this.mModel = mModel;
        this.mView = mView;
    }

    @Override
    public void onDestroy() {
        mModel.onDestroy();
    }
}
