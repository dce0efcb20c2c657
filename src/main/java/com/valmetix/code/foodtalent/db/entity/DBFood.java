package com.valmetix.code.foodtalent.db.entity;

import org.litepal.crud.DataSupport;

/**
 * A favourite recipe kept on the device (one row per recipe, found by foodId).
 */
public class DBFood extends DataSupport {
    public String foodId;
    public String image;
    public String name;
}
