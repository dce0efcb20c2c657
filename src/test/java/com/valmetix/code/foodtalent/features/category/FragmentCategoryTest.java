/*
 * Checks the category page's two linked lists and the path from a category to its recipes. The
 * left list has one row per MainCategory. A tap on a left row scrolls the right list to that
 * block, and the left highlight follows the right list's scroll position. highlighted finds the
 * one left row painted in the highlight colour and checks that the adapter agrees. settle lets
 * smooth scrolls finish. A tapped grid item starts CategoryFoodActivity, whose list comes from the
 * backend.
 */
package com.valmetix.code.foodtalent.features.category;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.category.adapter.LeftAdapter;
import com.valmetix.code.foodtalent.features.food.FragmentFood;
import com.valmetix.code.foodtalent.features.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import app.food.category.MainCategory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentCategoryTest {
    @Rule
    public Backend backend = new Backend();

    FragmentCategory page;

    @Test
    public void leftTapScrollsTheRightSideAndAnItemOpensItsRecipes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.bottomNavigation.setSelectedItemId(R.id.tab_category);
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // position 2 finds the category page.
        page = (FragmentCategory) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        LinearLayoutManager right = (LinearLayoutManager) page.rvRight.getLayoutManager();
        assertEquals(MainCategory.values().length, page.rvLeft.getAdapter().getItemCount());
        // Before any tap, left row 0 carries the highlight.
        assertEquals(0, highlighted());

        // getChildAt takes a visible child index, which equals the adapter position only while the
        // left list is unscrolled.
        page.rvLeft.getChildAt(3).performClick();
        settle();
        assertEquals(3, right.findFirstVisibleItemPosition());
        assertEquals(3, highlighted());
        page.rvLeft.getChildAt(1).performClick();
        settle();
        assertEquals(1, right.findFirstVisibleItemPosition());
        // tap 川菜, the first item of the 菜系 block; then scroll the right side by one block
        RecyclerView grid = right.findViewByPosition(1).findViewById(R.id.rv);
        grid.getChildAt(0).performClick();
        // Scrolling by exactly block 1's height puts block 2 at the top, and the highlight moves
        // to left row 2 without a tap.
        page.rvRight.smoothScrollBy(0, right.findViewByPosition(1).getHeight());
        settle();
        assertEquals(2, right.findFirstVisibleItemPosition());
        assertEquals(2, highlighted());

        // The grid tap's intent is read only after the scroll checks.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        CategoryFoodActivity recipes = Robolectric.buildActivity(CategoryFoodActivity.class, intent).setup().get();
        assertEquals("川菜", recipes.getToolbar().getTitle().toString());
        FragmentFood list = (FragmentFood) recipes.getSupportFragmentManager().findFragmentById(R.id.container);
        // Ready only when five items exist and the fifth has view type 2, so a partly filled list
        // does not pass.
        Backend.waitFor(() -> list.rv.getAdapter().getItemCount() == 5 && list.rv.getAdapter().getItemViewType(4) == 2);
        RecyclerView.ViewHolder first = list.rv.findViewHolderForAdapterPosition(0);
        assertEquals("水煮鱼", ((TextView) first.itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    /**
     * Advances the main looper's clock four seconds in two steps, so smooth scrolls and the
     * updates they post can run.
     */
    void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    // the left row painted with the highlight colour
    int highlighted() {
        // R.color.e is the highlight colour; every left row's background has to be a
        // ColorDrawable, or the cast fails.
        int e = page.getResources().getColor(R.color.e);
        int found = -1;
        for (int i = 0; i < page.rvLeft.getChildCount(); i++) {
            if (((ColorDrawable) page.rvLeft.getChildAt(i).getBackground()).getColor() == e) {
                // Fails if a second row is also highlighted, so at most one row ever is.
                assertEquals(-1, found);
                found = i;
            }
        }
        // When no row is painted the result is -1, and the adapter's selectedPosition must then be
        // -1 as well.
        assertEquals(found, ((LeftAdapter) page.rvLeft.getAdapter()).selectedPosition);
        return found;
    }
}
