/*
 * Serializable food record, so a whole Food can be put in a Bundle or an Intent extra.
 */
package com.valmetix.code.foodtalent.features.food.entity;

import java.io.Serializable;

public class Food implements Serializable {
    public String id;
    public String name;
    public String image;
    public String info;
    public String ingredient;
    public String category;
    public String userId;
}
