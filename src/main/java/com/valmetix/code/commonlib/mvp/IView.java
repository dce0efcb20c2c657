/*
 * Lists view callbacks: collecting disposables, toggling loading, showing a message and reporting
 * a missing permission.
 */
package com.valmetix.code.commonlib.mvp;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

public interface IView {

    void OnAddDisposable(Disposable disposable);

    void showLoading();

    void hideLoading();

    void showMessage(@NonNull String message);

    void onNoPermission(String permission);

}
