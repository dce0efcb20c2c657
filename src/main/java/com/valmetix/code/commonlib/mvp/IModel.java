/*
 * Declares the single teardown hook that models implement.
 */
package com.valmetix.code.commonlib.mvp;

public interface IModel {

    void onDestroy();

}
