/*
 * Runs a third-party sign-in through the SDK object held in mTencent and turns its result into an
 * app user. initView creates the SDK object, shows a loading dialog and asks for permissions. Once
 * they are granted, startQqLogin opens the login with listener. On success that callback stores
 * the token through handleTokenResponse, then fetchUserInfo reads the profile and hands it to
 * LoginPresenter. The presenter's reply arrives in showData, which reports the user, posts it on
 * MessageBus and finishes with RESULT_OK. openId, accessToken and expiresIn are shared state:
 * handleTokenResponse writes them, and the report task and the profile request read them.
 */
package com.valmetix.code.foodtalent.features.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.annotation.ScreenOptions;
import app.food.module.common.event.MessageEvent;
import app.module.main.common.bus.MessageBus;
import shared.app.core.common.util.LoadingHelper;
import app.food.shared.common.util.PermissionUtils;
import shared.app.core.common.util.ReportUtil;
import shared.app.core.common.util.TaskExecutor;
import shared.app.core.common.util.ToastUtil;
import login.repository.LoginModel;

import app.extra.permission.PermissionHelper;
import b.f.c.c_2;
import b.f.c.d_2;

import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BaseResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.login.entity.User;
import com.valmetix.code.foodtalent.features.login.presenter.LoginPresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

@ScreenOptions(title = "登陆")
public class LoginActivity extends SimpleActivity<LoginPresenter> implements CommonContract.View<User> {
    public String appId = "YOUR_QQ_APP_ID";
    /**
     * Callback for the login started in startQqLogin; its success step chains handleTokenResponse
     * and then fetchUserInfo.
     */
    public c_2 listener = new LoginAuthCallback(this);
    /**
     * Static, so every instance shares it; each initView replaces it, and startQqLogin and
     * fetchUserInfo read it.
     */
    public static d_2 mTencent;
    public PermissionHelper requester;
    /**
     * Set from the auth JSON in handleTokenResponse; expiresIn stays the raw string and becomes an
     * absolute time only in reportQqLogin.
     */
    public String openId;
    public String accessToken;
    public String expiresIn;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        requester = new PermissionHelper(this);
        // A null return ends the screen at once, before the loading dialog is shown or permissions
        // are requested.
        mTencent = d_2.c(appId, this, "com.valmetix.code.foodtalent.fileprovider");
        if (mTencent == null) {

            b.f.b.c.a_2.g("LoginActivity", "Tencent instance create fail!");
            this.finish();
            return;
        }
        // The base QqAuthCallback.onAuthSuccess dismisses this dialog; LoginAuthCallback overrides
        // that step without calling it.
        LoadingHelper.show(getSupportFragmentManager(), "登陆中。。。");
        requestLoginPermissions();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these two request codes are forwarded to the static handler. It gets a fresh base
        // QqAuthCallback, so success here only dismisses the loading dialog and does not run the
        // token and profile steps.
        if (requestCode == 11101 ||
                requestCode == 10102) {
            d_2.i(requestCode, resultCode, data, new QqAuthCallback());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    public final void startQqLogin() {
        // The login starts only when mTencent.f() returns false; otherwise the method does
        // nothing.
        if (!mTencent.f()) {
            Map<String, Object> params = new HashMap<>();
            // Writes onto this activity's own launch intent, not into params.
            getIntent().putExtra("KEY_FORCE_QR_LOGIN", false);
            params.put(b.f.a.e.b_2.c, "all");
            params.put(b.f.a.e.b_2.d, false);
            // Results come back through listener, the LoginAuthCallback created with this
            // activity.
            mTencent.g(this, listener, params);
        }
    }

    public void requestLoginPermissions() {
        // Only onGranted goes on, to startQqLogin; the denial callbacks do nothing, so the loading
        // dialog from initView stays shown.
        PermissionUtils.request(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {

                startQqLogin();

            }

            @Override
            public void onDenied(List<String> permissions) {

            }

            @Override
            public void onPermanentlyDenied(List<String> permissions) {

            }
        }, requester, error -> null,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
    }

    /**
     * Wraps reportQqLogin so handleTokenResponse can run it on TaskExecutor and wait for it.
     */
    public class QqLoginReportTask implements Callable<Boolean> {

        @Override
        public Boolean call() {
            reportQqLogin();
            return true;
        }
    }

    /**
     * Carries the user to report; showData submits it and waits on its Future.
     */
    public class UserInfoReportTask implements Callable<Boolean> {

        public User user;

        public UserInfoReportTask(User user) {
            this.user = user;
        }

        @Override
        public Boolean call() {
            reportUserInfo(user);
            return true;
        }
    }

    /**
     * 打点上报QQ账号信息
     */
    public final boolean reportQqLogin() {

        Map<String, Object> qqInfo = new HashMap<>();
        // Turns the lifetime in seconds into an absolute time in milliseconds. For example,
        // expiresIn "7200" at now = 1,000,000 ms gives 1,000,000 + 7,200,000 = 8,200,000. A null
        // or non-numeric expiresIn makes parseLong throw, and that surfaces from the Future in
        // handleTokenResponse.
        long time = System.currentTimeMillis()
                + Long.parseLong(expiresIn) * 1000;
        qqInfo.put("openId", openId);
        qqInfo.put("accessToken", accessToken);
        qqInfo.put("expiresIn", time);

        ReportUtil.report("qq.login", qqInfo);
        return true;
    }

    /**
     * 打点上报用户数据
     */
    public final boolean reportUserInfo(User user) {

        // The report keys differ from User's field names; headerImage is sent as headImg.
        Map<String, Object> userInfo = new HashMap<>();
        userInfo.put("userName", user.userName);
        userInfo.put("userId", user.userId);
        userInfo.put("headImg", user.headerImage);
        ReportUtil.report("user.info", userInfo);
        return true;
    }

    /**
     * 用QQ账号信息通过presenter请求用户数据
     */
    public final void loginWithUserInfo(String openId, String name, String photoUrl, int gender) {
        // The presenter answers through showData on success, or through hideLoading and
        // showMessage on failure.
        mPresenter.requestUserData(openId, name, photoUrl, gender);
    }

    public final void fetchUserInfo() {
        // Runs only when mTencent exists and its f() check passes; otherwise no profile request is
        // made and the screen stays open.
        if (mTencent != null && mTencent.f()) {
            b.f.c.a_2 requestListener = new b.f.c.a_2() {
                // Hold the parsed profile; a key missing from the response leaves the default,
                // null for the strings and 0 for gender.
                public String nickName;
                public String photoUrl;
                public int gender;

                @Override
                public void onComplete(Object o) {
                    super.onComplete(o);
                    // Assumes the response object is a JSONObject; any other type throws
                    // ClassCastException here.
                    JSONObject jsonObject = (JSONObject) o;
                    try {
                        if (jsonObject.has("nickname")) {
                            nickName = jsonObject.getString("nickname");
                        }
                        if (jsonObject.has("figureurl_qq_1")) {
                            // Prefers figureurl_qq_2 and falls back to figureurl_qq_1. The
                            // fallback argument is evaluated first, so the has check is what keeps
                            // getString from throwing when figureurl_qq_1 is absent.
                            photoUrl = jsonObject.optString("figureurl_qq_2", jsonObject.getString("figureurl_qq_1"));
                        }
                        if (jsonObject.has("gender_type")) {

                            gender = jsonObject.getInt("gender_type");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even after a JSONException, with whatever fields were parsed before it;
                    // openId is the activity field set by handleTokenResponse.
                    loginWithUserInfo(openId, nickName, photoUrl, gender);
                }
            };
            // The profile response is delivered to requestListener.onComplete.
            b.f.a.a_2 info = new b.f.a.a_2(this, mTencent.e());
            info.i(requestListener);
        }
    }

    /**
     * 保存QQ登录返回的token和openId，并同步打点上报
     */
    public void handleTokenResponse(JSONObject jsonObject) {

        try {
            // getString throws if any of the three keys is missing, which skips both the mTencent
            // update and the report.
            accessToken = jsonObject.getString("access_token");
            expiresIn = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            // mTencent.j and k are called only when all three values are non-empty, but the report
            // below runs either way.
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expiresIn)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.j(accessToken, expiresIn);
                mTencent.k(openId);
            }

            // Blocks the calling thread until reportQqLogin finishes. Any exception from it or
            // from parsing above is caught and dropped, and the caller still goes on to
            // fetchUserInfo.
            TaskExecutor.getInstance().submit(new QqLoginReportTask()).get();
        } catch (Exception e) {
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter(new LoginModel(), this);
    }

    @Override
    public void showData(BaseResult<User> result) {
        User user = result.getData();
        // Waits for the report to finish before posting the user and finishing; a failed report is
        // only logged.
        Future<Boolean> task = TaskExecutor.getInstance().submit(new UserInfoReportTask(user));
        try {
            task.get();
        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
        // Event code 14 carries the logged-in user to MessageBus subscribers.
        MessageBus.post(new MessageEvent<>(14, user));

        // FragmentMain checks RESULT_OK together with its request code 10005 to open the food
        // editor after login.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(this, message);
    }

    /**
     * Base auth callback: a null or empty result shows a failure toast, and any other result shows
     * success and calls onAuthSuccess. onError shows e.b in a toast, and onCancel closes the
     * screen.
     */
    public class QqAuthCallback extends b.f.c.a_2 {

        @Override
        public void onComplete(Object o) {
            if (o == null) {
                ToastUtil.show(LoginActivity.this, "登录失败");
                return;
            }
            JSONObject jsonObject = (JSONObject) o;
            if (jsonObject.length() == 0) {
                ToastUtil.show(LoginActivity.this, "登录失败");
                return;
            }

            ToastUtil.show(LoginActivity.this, "登录成功");
            onAuthSuccess(jsonObject);
        }

        /**
         * Hook that LoginAuthCallback overrides; the base version only dismisses the loading
         * dialog.
         */
        public void onAuthSuccess(JSONObject result) {
            LoadingHelper.dismiss(getSupportFragmentManager());
        }

        @Override
        public void onError(b.f.c.e_2 e) {
            ToastUtil.show(LoginActivity.this, e.b);
        }

        @Override
        public void onCancel() {
            // Finishing without setResult gives RESULT_CANCELED, which FragmentMain answers with a
            // re-login toast.
            LoginActivity.this.finish();
        }
    }

    /**
     * The login listener, which chains the token and profile steps after a successful auth.
     */
    public class LoginAuthCallback extends QqAuthCallback {

        private LoginActivity loginActivity;

        public LoginAuthCallback(LoginActivity loginActivity) {
            this.loginActivity = loginActivity;
        }

        @Override
        public void onAuthSuccess(JSONObject result) {
            // Order matters: handleTokenResponse sets openId, which fetchUserInfo passes on, and
            // calls mTencent.j and k before fetchUserInfo checks mTencent.f().
            loginActivity.handleTokenResponse(result);
            loginActivity.fetchUserInfo();
        }

        @Override
        public void onCancel() {

            super.onCancel();
        }

        @Override
        public void onError(b.f.c.e_2 e) {

            super.onError(e);
        }
    }
}
