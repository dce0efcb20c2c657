/*
 * Enumerates the four tiles that RightCategoryHolder shows for the WGCP main category, each
 * pairing a key and a display name with a drawable resource id.
 */
package app.food.category;

import com.valmetix.code.foodtalent.R;

/**
 * With four items in a three-column grid, the last constant sits alone on a second row.
 */
public enum ForeignCuisine implements CategoryItem {
    RIBEN("riben", "日本",
            R.drawable.pic_riben),
    HANGUO("hanguo", "韩国",
            R.drawable.pic_hanguo),
    FAGUO("faguo","法国",
            R.drawable.pic_faguo),
    YIDALI("yidali","意大利",
            R.drawable.pic_yidali);


    public String key;
    public String name;
    public int drawableId;

    ForeignCuisine(String key, String name, int drawableId) {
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
