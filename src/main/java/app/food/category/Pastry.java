/*
 * Enumerates the three tiles that RightCategoryHolder shows for the HB main category, each pairing
 * a lowercase key and a display name with a drawable resource id.
 */
package app.food.category;

import com.valmetix.code.foodtalent.R;

/**
 * Three constants fill exactly one row of the three-column grid.
 */
public enum Pastry implements CategoryItem {
    DG("dg", "蛋糕",
            R.drawable.pic_dangao),
    BGPF("bgpf", "饼干配方",
            R.drawable.pic_binggan),
    TPDX("tpdx", "甜品点心",
            R.drawable.pic_dianxin);;

    public String key;
    public String name;
    public int drawableId;

    Pastry(String key, String name, int drawableId) {
        this.key = key;
        this.name = name;
        this.drawableId = drawableId;
    }

    @Override
    public int getDrawableId() {
        return drawableId;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }
}
