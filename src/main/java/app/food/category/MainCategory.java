package app.food.category;

/**
 * Each constant needs a matching case in RightCategoryHolder.bindItem, which throws otherwise.
 */
public enum  MainCategory {
    JCC("jcc","家常菜"),
    ZHCX("zhcx","菜系"),
    GDXC("gdxc","各地美食"),
    WGCP("wgcp","外国菜"),
    HB("hb","烘焙"),
    SCBK("scbk","食材百科");


    public String key;
    public String name;

    MainCategory(String key, String name) {
        this.key = key;
        this.name = name;
    }
}
