package com.valmetix.code.commonlib.mvp;

/**
 * The base activity or fragment calls onStart once it has created its presenter and onDestroy
 * when it is destroyed; subclasses override what they need.
 */
public class BasePresenter implements IPresenter {

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }
}
