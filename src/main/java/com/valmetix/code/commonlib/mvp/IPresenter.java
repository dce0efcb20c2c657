/*
 * Declares the start and destroy hooks that presenters implement.
 */
package com.valmetix.code.commonlib.mvp;

public interface IPresenter {

    void onStart();

    void onDestroy();

}
