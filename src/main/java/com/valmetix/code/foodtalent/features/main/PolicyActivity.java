/*
 * Screen with no presenter whose toolbar title comes from @ScreenOptions. It loads the bundled
 * policy.html asset into a ButterKnife-bound WebView.
 */
package com.valmetix.code.foodtalent.features.main;

import android.webkit.WebView;

import app.annotation.ScreenOptions;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.SimpleActivity;
import com.valmetix.code.commonlib.mvp.BasePresenter;
import com.valmetix.code.foodtalent.R;

/**
 * The privacy policy, shipped as an asset page.
 */
@ScreenOptions(title = "隐私政策")
public class PolicyActivity extends SimpleActivity {

    @BindView(R.id.web_view)
    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        // webView is already bound here, because the base onCreate binds views before it calls
        // initView.
        webView.loadUrl("file:///android_asset/policy.html");
    }
}
