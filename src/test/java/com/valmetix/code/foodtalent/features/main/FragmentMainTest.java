/*
 * Tests the food tab of the main screen: its category tabs with paged lists, pull-to-refresh,
 * opening a food's detail, and the toolbar search that shows results in place of the tabs.
 * Fragments are found by the pager adapter's tag `android:switcher:<pager id>:<position>`. Each
 * list ends with one extra row whose view type the tests read. Type 1 follows a full page, 2 means
 * the list has ended, and 3 is the row shown when nothing matches.
 */
package com.valmetix.code.foodtalent.features.main;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetix.code.foodtalent.Backend;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.detail.DetailActivity;
import com.valmetix.code.foodtalent.features.food.FragmentFood;
import com.valmetix.code.foodtalent.features.food.entity.Food;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FragmentMainTest {
    @Rule
    public Backend backend = new Backend();

    MainActivity activity;
    FragmentMain main;

    @Before
    public void launch() {
        // `setup()` takes the activity through create, start and resume, so its pager fragments
        // exist.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The food tab is at position 1 of the activity's pager.
        main = (FragmentMain) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
    }

    @Test
    public void tabsListTheirCategoryPageByPage() {
        assertEquals("川菜", main.tabLayout.getTabAt(1).getText());
        // FragmentMain has its own pager with the same view id, so position 0 of its child
        // fragments is the first category.
        FragmentFood hot = (FragmentFood) main.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        RecyclerView.Adapter rows = hot.rv.getAdapter();
        // 10 foods plus the footer row make 11 rows.
        Backend.waitFor(() -> rows.getItemCount() == 11);
        assertEquals(1, rows.getItemViewType(10));
        hot.rv.scrollToPosition(10);
        // Scrolling to the footer loads page 2: 12 foods plus a footer of type 2, since the list
        // has ended.
        Backend.waitFor(() -> rows.getItemCount() == 13);
        assertEquals(2, rows.getItemViewType(12));

        hot.rv.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        // A refresh starts over from page 1, so the rows drop back to 11 with a type 1 footer.
        hot.onRefresh();
        Backend.waitFor(() -> rows.getItemCount() == 11 && rows.getItemViewType(10) == 1);

        // Clicking the first row starts the detail screen with the food's id and the serialized
        // food.
        hot.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("foodId"));
        assertEquals("西红柿牛腩", ((Food) detail.getSerializableExtra("food")).name);

        main.tabLayout.getTabAt(1).select();
        FragmentFood sichuan = (FragmentFood) main.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":1");
        // The Sichuan tab holds 4 foods, so its end footer comes right after them at position 4.
        Backend.waitFor(() -> sichuan.rv.getAdapter().getItemCount() == 5 && sichuan.rv.getAdapter().getItemViewType(4) == 2);
    }

    @Test
    public void searchListsMatchesInPlaceOfTabsAndBackClosesIt() {
        RecyclerView.Adapter rows = search("红烧");
        Backend.waitFor(() -> rows.getItemCount() == 3);
        // Matches are read from the search list's own adapter, separate from the tab lists.
        assertEquals("红烧茄子", ((Food) main.loadMoreHelper.adapter.getItems().get(0)).name);
        assertEquals("红烧肉", ((Food) main.loadMoreHelper.adapter.getItems().get(1)).name);
        assertEquals(2, rows.getItemViewType(2));
        assertEquals(View.GONE, main.viewPager.getVisibility());
        // While results show, both the pager and the `mengban` overlay are hidden.
        assertEquals(View.GONE, main.mengban.getVisibility());

        // Back closes the search rather than finishing the activity and brings back the tabs.
        activity.onBackPressed();
        assertFalse(main.searchView.s());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, main.tabLayout.getVisibility());
        assertEquals(View.VISIBLE, main.viewPager.getVisibility());
        assertEquals(View.GONE, main.rvResult.getVisibility());
    }

    @Test
    public void searchWithoutMatchShowsTheEmptyRow() {
        RecyclerView.Adapter rows = search("佛跳墙");
        // Waits until the footer row is shown, which here is the only row, and of type 3.
        Backend.waitFor(() -> main.loadMoreHelper.headerAdapter.showLoadMore);
        assertEquals(1, rows.getItemCount());
        assertEquals(3, rows.getItemViewType(0));
    }

    // taps the toolbar's search icon and submits the name from the keyboard
    RecyclerView.Adapter search(String name) {
        // The toolbar's children are scanned for its ActionMenuView; if there are several, the
        // last one is kept.
        ActionMenuView menu = null;
        for (int i = 0; i < main.getToolbar().getChildCount(); i++) {
            if (main.getToolbar().getChildAt(i) instanceof ActionMenuView) {
                menu = (ActionMenuView) main.getToolbar().getChildAt(i);
            }
        }
        ActionMenuItemView icon = (ActionMenuItemView) menu.getChildAt(0);
        // Checks that the first action icon is the search item before clicking it.
        assertEquals(R.id.action_search, icon.getItemData().getItemId());
        icon.performClick();
        // Opening the search shows the `mengban` overlay before anything is typed.
        assertEquals(View.VISIBLE, main.mengban.getVisibility());
        EditText field = (EditText) main.searchView.getChildAt(0);
        field.setText(name);
        // The keyboard's search action submits the query; the result list's adapter is returned
        // for polling.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return main.rvResult.getAdapter();
    }
}
