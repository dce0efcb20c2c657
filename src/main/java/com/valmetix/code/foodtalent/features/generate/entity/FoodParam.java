/*
 * Request fields for adding or editing a food, turned into JSON by FoodEditPresenter.
 */
package com.valmetix.code.foodtalent.features.generate.entity;

public class FoodParam {
    public String name;
    public String foodId;
    public String category;
    public String remark;
    public String material;
    public int operateType;
    public String userId;
}
