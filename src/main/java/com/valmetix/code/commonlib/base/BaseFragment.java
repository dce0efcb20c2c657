/*
 * Gives each screen fragment a presenter created in onCreate, and a layout inflated in
 * onCreateView and bound in onViewCreated. The toolbar is configured from the class's
 * @ScreenOptions before initView runs. It implements IView by showing loading through
 * LoadingHelper and messages through ToastUtil, collects disposables, and exposes a
 * BehaviorSubject that RxUtils.bindLifecycle uses to stop requests at DESTROY_VIEW. EventBus
 * messages reach onReceiveEvent on the main thread.
 */
package com.valmetix.code.commonlib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.annotation.ScreenOptions;
import app.food.module.common.event.MessageEvent;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.app.code.commonlib.rxlifecycle.LifecycleFragment;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.valmetix.code.commonlib.mvp.BasePresenter;
import com.valmetix.code.commonlib.mvp.IView;
import com.valmetix.code.foodtalent.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

import shared.app.core.common.util.LoadingHelper;
import shared.app.core.common.util.ToastUtil;

/**
 * Inflates getLayoutId(), binds it, sets up the toolbar from @ScreenOptions, creates the presenter
 * and calls initView(). Event registration, unbinding and release are done by
 * FragmentLifecycleHelper, which SysFragmentLifecycleCallback runs for every fragment.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements IView, LifecycleFragment {

    /**
     * Null when createPresenter returns null.
     */
    public P mPresenter;
    /**
     * Stays null when useButterKnife() returns false.
     */
    public Unbinder unbinder;
    public Toolbar toolbar;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * A BehaviorSubject replays the latest event, so a stream bound while DESTROY_VIEW is the
     * latest event ends at once.
     */
    public final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * The class needs an accessible no-argument constructor; reflection failures become
     * IllegalArgumentException, and null args leave the arguments unset.
     */
    public static <F extends Fragment> F newInstance(Bundle args, Class<F> clazz) {
        try {
            F fragment = clazz.newInstance();
            if (args != null) {
                fragment.setArguments(args);
            }
            return fragment;
        } catch (IllegalAccessException | java.lang.InstantiationException e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract P createPresenter();

    public boolean isEventEnabled() {
        return true;
    }

    public boolean useButterKnife() {
        return true;
    }

    public void onReceiveEvent(MessageEvent event) {
    }

    // Frees what the subclass holds; called when the fragment is destroyed.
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
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter exists before any view, so createPresenter cannot use views; onStart is
        // called right after creation.
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.onStart();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before initToolbar and initView so that both see the bound fields.
        if (useButterKnife()) {
            unbinder = ButterKnife.bind(this, view);
        }
        initToolbar(view);
        onViewReady();
    }

    // The view is bound: show the content now.
    public void onViewReady() {
        initView();
    }

    public final void initToolbar(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        // getClass() reads the annotation from the concrete subclass; without it, or without a
        // view with id R.id.toolbar, the toolbar is left untouched.
        ScreenOptions options = getClass().getAnnotation(ScreenOptions.class);
        if (toolbar == null || options == null) {
            return;
        }
        toolbar.setTitle(options.title());
        if (options.hasOptionMenu()) {
            // The menu is built on the toolbar's own menu, and its item clicks are routed to
            // onOptionsItemSelected.
            onCreateOptionsMenu(toolbar.getMenu(), requireActivity().getMenuInflater());
            toolbar.setOnMenuItemClickListener(this::onOptionsItemSelected);
        }
    }

    @Override
    public BehaviorSubject<FragmentEvent> getLifecycleSubject() {
        return lifecycleSubject;
    }

    @Override
    public void OnAddDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void showLoading() {
        // The child fragment manager ties the loading dialog to this fragment.
        LoadingHelper.show(getChildFragmentManager(), "loading...");
    }

    @Override
    public void hideLoading() {
        LoadingHelper.dismiss(getChildFragmentManager());
    }

    @Override
    public void showMessage(@NonNull String message) {
        // requireContext throws IllegalStateException when the fragment is not attached.
        ToastUtil.show(requireContext(), message);
    }

    @Override
    public void onNoPermission(String permission) {
        // The permission string itself is shown as the message.
        showMessage(permission);
    }
}
