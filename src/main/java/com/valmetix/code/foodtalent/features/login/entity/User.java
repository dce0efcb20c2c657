package com.valmetix.code.foodtalent.features.login.entity;

import b.b.a.v.c_2;

/**
 * 身份数据
 */
public class User {
    @c_2("id")
    public String userId;
    @c_2("headImg")
    public String headerImage;
    public String userName;
}
