/*
 * Builds and binds every MainCategory's RightCategoryHolder in a FrameLayout and checks what it
 * shows. The title is the category's name, and the inner grid has three columns. Its RightAdapter
 * lists the values of the category's item enum in declaration order, and every cell binds a
 * non-null icon and the item's name.
 */
package app.food.category.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetix.code.commonlib.complex.ViewHolder;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.category.adapter.RightAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;

import app.food.category.CategoryItem;
import app.food.category.DishType;
import app.food.category.ForeignCuisine;
import app.food.category.LocalCuisine;
import app.food.category.MainCategory;
import app.food.category.Pastry;
import app.food.category.Produce;
import app.food.category.RegionalCuisine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class RightCategoryHolderTest {

    @Test
    public void eachMainCategoryHasItsBlockOfItemsInDeclarationOrder() {
        // Expected items per category are the values() array of its enum, so declaration order is
        // the expected order.
        Map<MainCategory, CategoryItem[]> blocks = new EnumMap<>(MainCategory.class);
        blocks.put(MainCategory.JCC, DishType.values());
        blocks.put(MainCategory.ZHCX, LocalCuisine.values());
        blocks.put(MainCategory.GDXC, RegionalCuisine.values());
        blocks.put(MainCategory.WGCP, ForeignCuisine.values());
        blocks.put(MainCategory.HB, Pastry.values());
        blocks.put(MainCategory.SCBK, Produce.values());
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        for (MainCategory category : MainCategory.values()) {
            RightCategoryHolder block = new RightCategoryHolder(context, category);
            // The block is created and bound directly, outside any RecyclerView, with view type 0
            // and position 0.
            ViewHolder holder = block.createViewHolder(parent, 0);
            block.bindViewHolder(holder, 0);
            assertEquals(category.name, ((TextView) holder.findView(R.id.tv_title)).getText().toString());
            RecyclerView grid = holder.findView(R.id.rv);
            assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            RightAdapter items = (RightAdapter) grid.getAdapter();
            // Arrays.asList turns the expected array into a list, so equality compares element by
            // element in order.
            assertEquals(Arrays.asList(blocks.get(category)), items.getItems());
            // every cell shows its picture and name
            for (int i = 0; i < items.getItemCount(); i++) {
                // A fresh cell for each position, created with the inner grid as parent.
                ViewHolder cell = items.onCreateViewHolder(grid, 0);
                items.onBindViewHolder(cell, i);
                assertNotNull(((ImageView) cell.findView(R.id.iv_icon)).getDrawable());
                assertEquals(items.getItems().get(i).getName(), ((TextView) cell.findView(R.id.tv_name)).getText().toString());
            }
        }
    }
}
