package app.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetix.code.commonlib.complex.HeaderPageAdapter;
import com.valmetix.code.foodtalent.features.food.adapter.FoodAdapter;
import com.valmetix.code.foodtalent.features.food.entity.Food;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HeaderPagerTest {
    RecyclerView rv;
    HeaderPager<Food> pager;
    HeaderPageAdapter rows;
    List<Integer> requested = new ArrayList<>();

    @Before
    public void build() {
        Context context = RuntimeEnvironment.getApplication();
        rv = new RecyclerView(context);
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(new FoodAdapter(context));
        // as FragmentFood and FragmentMain build it: 10 to a page
        pager = HeaderPager.builder(rv, (page, size) -> requested.add(page)).setSpanCount(10).build();
        rows = pager.headerAdapter;
    }

    @Test
    public void pagesLoadUntilTheTotalThenTheRowEnds() {
        pager.updateData(true, 25, foods(10));
        assertEquals(1, showLoadMoreRow());
        assertEquals(Arrays.asList(2), requested);
        pager.updateData(false, 25, foods(10));
        assertEquals(1, showLoadMoreRow());
        assertEquals(Arrays.asList(2, 3), requested);
        pager.updateData(false, 25, foods(5));
        assertEquals(26, rows.getItemCount());
        assertEquals(2, showLoadMoreRow());
        showLoadMoreRow();
        assertEquals(Arrays.asList(2, 3), requested);

        // a refresh starts again from page 1; one full page is the last
        pager.updateData(true, 10, foods(10));
        assertEquals(11, rows.getItemCount());
        assertEquals(2, showLoadMoreRow());
        assertEquals(Arrays.asList(2, 3), requested);
    }

    @Test
    public void anEmptyResultShowsTheEndRow() {
        pager.updateData(true, 0, Collections.<Food>emptyList());
        assertEquals(1, rows.getItemCount());
        assertEquals(2, rows.getItemViewType(0));
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(rv, 2);
        rows.onBindViewHolder(row, 0);
        assertEquals("没有更多了", ((TextView) row.itemView).getText().toString());
        assertEquals(Collections.emptyList(), requested);
    }

    // binds the load-more row as the list does when it scrolls into view; returns its view type
    int showLoadMoreRow() {
        int last = rows.getItemCount() - 1;
        int type = rows.getItemViewType(last);
        rows.onBindViewHolder(rows.onCreateViewHolder(rv, type), last);
        return type;
    }

    static List<Food> foods(int n) {
        List<Food> foods = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            foods.add(new Food());
        }
        return foods;
    }
}
