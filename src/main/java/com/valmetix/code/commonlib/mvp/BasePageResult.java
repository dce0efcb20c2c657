/*
 * Extends Result with a data block holding one page of items and their total count.
 */
package com.valmetix.code.commonlib.mvp;

import java.util.List;

public class BasePageResult<T> extends Result {

    public Data<T> data;

    public static class Data<T> {
        public List<T> items;
        public int total;
    }

}
