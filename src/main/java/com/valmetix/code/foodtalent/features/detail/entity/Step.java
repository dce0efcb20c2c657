/*
 * Serializable record of one step; Gson maps the JSON keys "step" and "image" onto stepText and
 * stepImageUrl.
 */
package com.valmetix.code.foodtalent.features.detail.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Step implements Serializable {
    public String id;
    public String foodId;
    public String userId;
    @SerializedName("step")
    public String stepText;
    @SerializedName("image")
    public String stepImageUrl;
}
