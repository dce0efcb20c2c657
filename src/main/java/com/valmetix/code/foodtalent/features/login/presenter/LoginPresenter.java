package com.valmetix.code.foodtalent.features.login.presenter;

import shared.app.core.common.rx.ApiError;
import shared.app.core.common.rx.LifecycleHelper;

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

        ((CommonContract.Model<User>) mModel).getData(openId, userName, photoUrl, gender).i(LifecycleHelper.bindView(mView)).a(new SimpleObserver<BaseResult<User>>() {
            @Override
            public void OnSuccess(BaseResult<User> userBaseResult) {

                ((CommonContract.View<User>) mView).showData(userBaseResult);
            }

            @Override
            public void OnFail(ApiError error) {

            }
        });
    }
}
