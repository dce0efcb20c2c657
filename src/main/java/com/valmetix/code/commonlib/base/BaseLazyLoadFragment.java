package com.valmetix.code.commonlib.base;

import com.valmetix.code.commonlib.mvp.BasePresenter;

/**
 * With isLazyLoadEnabled(), initView() runs when the page is first shown rather than when its
 * view is created: when it is resumed and visible to the user (a ViewPager marks the other pages
 * not visible, or keeps them from resuming).
 */
public abstract class BaseLazyLoadFragment<P extends BasePresenter> extends BaseFragment<P> {

    public boolean loaded;

    public boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    public void onViewReady() {
        if (!isLazyLoadEnabled()) {
            super.onViewReady();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    public final void loadIfShown() {
        if (isLazyLoadEnabled() && !loaded && getView() != null && isResumed() && getUserVisibleHint()) {
            loaded = true;
            initView();
        }
    }
}
