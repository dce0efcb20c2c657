/*
 * Enumerates the dish-type tiles that RightCategoryHolder shows for the JCC main category. Each
 * constant bundles a short lowercase key, a display name and a drawable resource id, and all of
 * them are listed through values().
 */
package app.food.category;

import com.valmetix.code.foodtalent.R;

/**
 * Declaration order is the grid order, so these nine constants fill exactly three full rows of the
 * three-column grid.
 */
public enum DishType implements CategoryItem {
    LC("lc", "凉菜",
            R.drawable.pic_liangcai),
    SUS("sus", "素食",
            R.drawable.pic_sushi),
    WUC("wuc", "午餐",
            R.drawable.pic_wucan),
    SJC("sjc", "私家菜",
            R.drawable.pic_sijiacai),
    RC("rc", "热菜",
            R.drawable.pic_recai),
    HAIX("haix", "海鲜",
            R.drawable.pic_haixian),
    YF("yf", "孕妇",
            R.drawable.pic_yunfu),
    WAC("wac", "晚餐",
            R.drawable.pic_wancan),
    TANGZ("tangz", "汤粥",
            R.drawable.pic_tangzhou);

    public String key;
    public String name;
    public int drawableId;

    DishType(String key, String name, int drawableId) {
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
