/*
 * Binds one right-hand category section: a title plus a three-column grid of tiles whose contents
 * depend on the MainCategory given at construction. bindItem looks up the views in the holder and
 * picks the matching enum's values(). It then wraps them in a fresh RightAdapter and attaches it,
 * so every bind rebuilds the grid from scratch.
 */
package app.food.category.ui;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SingleSpanAdapter;
import app.food.category.CategoryItem;
import app.food.category.DishType;
import app.food.category.ForeignCuisine;
import app.food.category.LocalCuisine;
import app.food.category.MainCategory;
import app.food.category.Pastry;
import app.food.category.Produce;
import app.food.category.RegionalCuisine;

import com.valmetix.code.commonlib.base.BaseAdapter;
import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.category.adapter.RightAdapter;

import java.util.Arrays;

public class RightCategoryHolder extends SingleSpanAdapter {

    /**
     * These two fields hold the views found in the most recent bindItem call and are reassigned on
     * each bind.
     */
    public TextView titleView;
    public RecyclerView recyclerView;
    public MainCategory category;

    public RightCategoryHolder(Context context, MainCategory category) {
        super(context);
        this.category = category;
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_category_right;
    }


    @Override
    public void bindItem(ViewHolder holder, int position) {
        titleView = holder.findView(R.id.tv_title);
        recyclerView = holder.findView(R.id.rv);
        titleView.setText(category.name);

        // A new layout manager is set on every bind, because a RecyclerView lays out no items
        // until it has one.
        recyclerView.setLayoutManager(
                new GridLayoutManager(
                        context, 3));

        BaseAdapter<CategoryItem> adapter
                = new RightAdapter(context);

        // Maps the category to its item enum. For example, HB yields Pastry.values(), three items
        // that form one grid row.
        CategoryItem[] items;
        switch (category) {
            case JCC:
                items = DishType.values();
                break;
            case ZHCX:
                items = LocalCuisine.values();
                break;
            case GDXC:
                items = RegionalCuisine.values();
                break;
            case HB:
                items = Pastry.values();
                break;
            case SCBK:
                items = Produce.values();
                break;
            case WGCP:
                items = ForeignCuisine.values();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + category);
        }

        // The items go into the adapter's own list before the adapter is attached, so the grid
        // shows them on its first layout.
        adapter.getItems().addAll(
                Arrays.asList(items));

        recyclerView.setAdapter(adapter);
    }

}
