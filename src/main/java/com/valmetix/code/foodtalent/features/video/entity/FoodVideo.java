/*
 * A Serializable video record; vPlays holds play count and date, space-separated.
 */
package com.valmetix.code.foodtalent.features.video.entity;

import java.io.Serializable;

public class FoodVideo implements Serializable {
    public String thumbUrl;
    public String title;
    public String videoUrl;
    public String vPlays;
    public String info;
}
