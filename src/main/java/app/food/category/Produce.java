/*
 * Enumerates the three tiles that RightCategoryHolder shows for the SCBK main category, each
 * pairing a lowercase key and a display name with a drawable resource id.
 */
package app.food.category;

import com.valmetix.code.foodtalent.R;

/**
 * Three constants fill exactly one row of the three-column grid; a fourth would start a second
 * row.
 */
public enum Produce implements CategoryItem{

    SHUC("shuc", "蔬菜",
            R.drawable.pic_shucai),
    FRUIT("fruit","水果",
            R.drawable.pic_fruit),
    GUL("gul","谷类",
            R.drawable.pic_gulei);


    public String key;
    public String name;
    public int drawableId;

    Produce(String key, String name, int drawableId) {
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
