package app.module.main.food.feature.category.api;

import c.a.g_2;

import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.foodtalent.features.food.entity.Food;

import g.s.b_2;
import g.s.d_2;
import g.s.m;

/**
 * 类别完整查询
 */
public interface CategoryFoodApi {

    @d_2
    @m("data/categoryFood")
    g_2<BasePageResult<Food>> fetchCategoryFood(@b_2("page") int page, @b_2("pageSize") int pageSize, @b_2("category") String category);
}
