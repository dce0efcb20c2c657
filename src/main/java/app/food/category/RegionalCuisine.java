/*
 * Enumerates the four tiles that RightCategoryHolder shows for the GDXC main category, each with a
 * key, a display name and a drawable resource id.
 */
package app.food.category;

import com.valmetix.code.foodtalent.R;

public enum RegionalCuisine implements CategoryItem {
    /**
     * Each key here equals a LocalCuisine key, so a key alone does not identify which enum it came
     * from.
     */
    SICHUAN("chuanc", "四川美食",
            R.drawable.pic_scxc),
    GUANGDONG("yuec", "广东美食",
            R.drawable.pic_gdxc),
    SHANXI("dongbc", "东北美食",
            R.drawable.pic_dbxc),
    BEIJING("xiangc", "湘美食",
            R.drawable.pic_xiangxc);

    public String key;
    public String name;
    public int drawableId;

    RegionalCuisine(String key, String name, int drawableId) {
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
