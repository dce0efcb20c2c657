/*
 * Gives models a do-nothing onDestroy, so subclasses override it only when needed.
 */
package com.valmetix.code.commonlib.mvp;

public class BaseModel implements IModel {

    @Override
    public void onDestroy() {

    }
}
