/*
 * Serializable bundle of one food's detail: the Food, its ordered list of Steps and a User record,
 * so the whole object can travel as an Intent extra.
 */
package com.valmetix.code.foodtalent.features.detail.entity;

import com.valmetix.code.foodtalent.features.food.entity.Food;

import java.io.Serializable;
import java.util.List;

public class Detail implements Serializable {
    public Food food;
    public List<Step> stepList;
    public User user;

    /**
     * User is a non-static inner class, so each instance keeps an implicit reference to an
     * enclosing Detail.
     */
    public class User implements Serializable {
        public String id;
        public String userName;
        public String headImg;
        public Integer gender;
        public String openId;
    }
}
