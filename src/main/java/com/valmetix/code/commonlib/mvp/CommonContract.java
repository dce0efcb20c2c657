/*
 * Model and view contracts shared by simple list and edit screens. Each model operation returns an
 * Observable of a result envelope, and each view callback receives one. Every default method
 * throws UnsupportedOperationException, so an implementation overrides only what its screen uses.
 */
package com.valmetix.code.commonlib.mvp;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Models and views implement the operations they support; calling one they do not implement is a
 * programming error and throws.
 */
public interface CommonContract {

    interface Model<T> extends IModel {

        /**
         * The varargs let each model take its own query arguments. The presenter passes them
         * through without interpreting them.
         */
        default Observable<BaseResult<T>> getData(Object... values) {
            throw new UnsupportedOperationException("getData");
        }

        /**
         * Paging arguments come first, and any further query arguments follow in values.
         */
        default Observable<BasePageResult<T>> getPageData(int page, int pageSize, Object... values) {
            throw new UnsupportedOperationException("getPageData");
        }

        /**
         * The new item arrives as a JSON string. The result carries no typed payload.
         */
        default Observable<BaseResult> addData(String json) {
            throw new UnsupportedOperationException("addData");
        }

        default Observable<BaseResult> deleteData(Object... values) {
            throw new UnsupportedOperationException("deleteData");
        }

        /**
         * Sends one multipart file part together with a separate request body in a single call.
         */
        default Observable<BaseResult> addSingleFileData(MultipartBody.Part file, RequestBody data) {
            throw new UnsupportedOperationException("addSingleFileData");
        }
    }

    interface View<T> extends IView {

        default void showData(BaseResult<T> result) {
            throw new UnsupportedOperationException("showData");
        }

        /**
         * Receives one page from getPageData, to be added to what is already shown.
         */
        default void appendData(BasePageResult<T> result) {
            throw new UnsupportedOperationException("appendData");
        }

        default void onAddOver(BaseResult result) {
            throw new UnsupportedOperationException("onAddOver");
        }

        default void onDeleteOver(BaseResult result) {
            throw new UnsupportedOperationException("onDeleteOver");
        }

        default void onEditOver(BaseResult result) {
            throw new UnsupportedOperationException("onEditOver");
        }
    }
}
