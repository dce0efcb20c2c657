/*
 * Enumerates the cuisine tiles that RightCategoryHolder shows for the ZHCX main category. Each
 * constant carries a lowercase key, a display name and a drawable resource id, exposed through
 * CategoryItem.
 */
package app.food.category;

import com.valmetix.code.foodtalent.R;

public enum LocalCuisine implements CategoryItem {
    CHUANC("chuanc", "川菜",
            R.drawable.pic_chuancai),
    YUEC("yuec", "粤菜",
            R.drawable.pic_yuecai),
    DONGBC("dongbc", "东北菜",
            R.drawable.pic_dongbeicai),
    XIANGC("xiangc", "湘菜",
            R.drawable.pic_xiangcai),
    LUC("luc", "鲁菜",
            R.drawable.pic_lucai),
    ZHEC("zhec", "浙菜",
            R.drawable.pic_zhecai),
    QINGZC("qingzc", "清真菜",
            R.drawable.pic_qingzhen);

    /**
     * RegionalCuisine reuses these exact key strings for its own constants, so a key alone does
     * not tell which of the two enums it came from.
     */
    public String key;
    public String name;
    public int drawableId;

    LocalCuisine(String key, String name, int drawableId) {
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
