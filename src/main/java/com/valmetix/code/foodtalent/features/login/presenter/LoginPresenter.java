/*
 * Requests the app user for the sign-in data and routes the outcome back to the view, which for
 * LoginActivity means showData or a toast.
 */
package com.valmetix.code.foodtalent.features.login.presenter;

import app.kit.core.common.net.ApiException;
import app.kit.core.common.net.RxUtils;

import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.commonlib.mvp.CommonPresenter;
import com.valmetix.code.commonlib.mvp.SimpleObserver;
import com.valmetix.code.foodtalent.features.login.entity.User;

public class LoginPresenter extends CommonPresenter<User> {

    public LoginPresenter(CommonContract.Model<User> model, CommonContract.View<User> loginView) {

        super(model, loginView);
    }

    public void requestUserData(String openId, String userName, String photoUrl, int gender) {

        // The model's stream is composed with RxUtils.bindView(mView) before subscribing; success
        // forwards the whole BaseResult to showData.
        mModel.getData(openId, userName, photoUrl, gender).compose(RxUtils.bindView(mView)).subscribe(new SimpleObserver<BaseResult<User>>() {
            @Override
            public void OnSuccess(BaseResult<User> userBaseResult) {

                mView.showData(userBaseResult);
            }

            @Override
            public void OnFail(ApiException error) {
                // Hides loading before showing the error text, because showData, which would end
                // the screen, is not reached on this path.
                mView.hideLoading();
                mView.showMessage(error.getMessage());
            }
        });
    }
}
