/*
 * Gson model of the user returned after login: JSON id maps to userId, headImg maps to
 * headerImage, and userName keeps its field name.
 */
package com.valmetix.code.foodtalent.features.login.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 身份数据
 */
public class User {
    @SerializedName("id")
    public String userId;
    @SerializedName("headImg")
    public String headerImage;
    public String userName;
}
