/*
 * Base activity that builds the screen in a fixed order in onCreate: content layout, ButterKnife
 * binding, toolbar, presenter, event bus registration, then the subclass's initView. onDestroy
 * undoes the same pieces: it unregisters from the bus, disposes subscriptions, destroys the
 * presenter, calls release and unbinds views, in that order. RxJava subscriptions handed over
 * through OnAddDisposable collect in one CompositeDisposable. The IView loading and message
 * callbacks map to a shared loading dialog and toasts.
 */
package com.valmetix.code.commonlib.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.annotation.ScreenOptions;
import app.food.module.common.event.MessageEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valmetix.code.commonlib.mvp.BasePresenter;
import com.valmetix.code.commonlib.mvp.IView;
import com.valmetix.code.commonlib.swipeback.SwipeBackActivity;
import com.valmetix.code.foodtalent.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import shared.app.core.common.util.LoadingHelper;
import shared.app.core.common.util.ToastUtil;

/**
 * Sets getLayoutId() as content, binds it, sets up the toolbar (R.id.toolbar, titled from
 * @ScreenOptions), creates the presenter, registers for events and calls initView().
 */
public abstract class SimpleActivity<P extends BasePresenter> extends SwipeBackActivity implements IView {

    /**
     * Null when createPresenter returns null, which every use here checks for.
     */
    public P mPresenter;
    /**
     * Set only when useButterKnife() returns true, so onDestroy checks it for null before
     * unbinding.
     */
    public Unbinder unbinder;
    /**
     * Stays null when the layout has no view with id R.id.toolbar.
     */
    public Toolbar toolbar;
    public final CompositeDisposable disposables = new CompositeDisposable();

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract P createPresenter();

    public boolean isEventEnabled() {
        return true;
    }

    public boolean useButterKnife() {
        return true;
    }

    public boolean isToolbarVisible() {
        return true;
    }

    public void onReceiveEvent(MessageEvent event) {
    }

    // Toolbar menu clicks; true when handled.
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    // Frees what the subclass holds; called from onDestroy.
    public void release() {
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        onReceiveEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before ButterKnife.bind and the findViewById in initToolbar,
        // because both look up views in it.
        setContentView(getLayoutId());
        if (useButterKnife()) {
            unbinder = ButterKnife.bind(this);
        }
        initToolbar();
        // The presenter is created after binding and the toolbar, so createPresenter may use bound
        // views. initView runs last, when the presenter exists and events are registered.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
        if (isEventEnabled()) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    public final void initToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        // The title is read from a @ScreenOptions annotation on the concrete subclass. Without
        // one, the toolbar keeps the title from its layout.
        ScreenOptions options = getClass().getAnnotation(ScreenOptions.class);
        if (options != null) {
            toolbar.setTitle(options.title());
        }
        // The toolbar becomes the support action bar even when it is then hidden, so menu handling
        // still goes through onOptionsItemSelected.
        setSupportActionBar(toolbar);
        if (!isToolbarVisible()) {
            toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The subclass hook is tried first. Framework handling runs only when onMenuItemClick
        // returns false.
        return onMenuItemClick(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        // Registration depended on isEventEnabled(), so unregister is called only when the
        // activity is actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // clear() disposes every pending subscription but leaves the container usable, unlike
        // dispose().
        disposables.clear();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        // Runs after presenter teardown but before unbinding, so subclass cleanup can still reach
        // bound views.
        release();
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void OnAddDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void showLoading() {
        LoadingHelper.show(getSupportFragmentManager(), "loading...");
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss(getSupportFragmentManager());
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastUtil.show(this, message);
    }

    @Override
    public void onNoPermission(String permission) {
        // The permission string itself is shown as the toast text.
        showMessage(permission);
    }
}
