/*
 * Robolectric tests for HeaderPager and the HeaderPageAdapter it builds over a two-column grid of
 * FoodAdapter. The pager's loader records every page number it is asked for in requested.
 * showLoadMoreRow binds the last row the way scrolling would; binding a type-1 row triggers a
 * request, and types 2 and 3 do not. The tests check page counting against the total, the empty
 * row, the notifications that follow a further page, and the view types that wrapper adapters
 * report past their headers.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmetix.code.commonlib.complex.HeaderPageAdapter;
import com.valmetix.code.commonlib.complex.WrapperAdapter;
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
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    List<Integer> requested = new ArrayList<>();

    @Before
    public void build() {
        Context context = RuntimeEnvironment.getApplication();
        rv = new RecyclerView(context);
        // Two columns, which header() matches with its span count.
        rv.setLayoutManager(new GridLayoutManager(context, 2));
        rv.setAdapter(new FoodAdapter(context));
        // as FragmentFood and FragmentMain build it: 10 to a page
        pager = HeaderPager.builder(rv, (page, size) -> requested.add(page)).setPageSize(10).build();
        rows = pager.headerAdapter;
    }

    @Test
    public void pagesLoadUntilTheTotalThenTheRowEnds() {
        // A refresh with total 25 and a page of 10 gives 10 of 25 loaded, so the last row is type
        // 1 and binding it asks for page 2.
        pager.updateData(true, 25, foods(10));
        assertEquals(1, showLoadMoreRow());
        assertEquals(Arrays.asList(2), requested);
        // Ten more make 20 of 25, so the row stays type 1 and the next bind asks for page 3.
        pager.updateData(false, 25, foods(10));
        assertEquals(1, showLoadMoreRow());
        assertEquals(Arrays.asList(2, 3), requested);
        // Five more reach 25 of 25, which with the load-more row makes 26 rows.
        pager.updateData(false, 25, foods(5));
        assertEquals(26, rows.getItemCount());
        assertEquals(2, showLoadMoreRow());
        // Binding the type-2 row again must not request another page.
        showLoadMoreRow();
        assertEquals(Arrays.asList(2, 3), requested);

        // a refresh starts again from page 1; one full page is the last
        pager.updateData(true, 10, foods(10));
        // The refresh replaced the 25 items: 10 items plus the row make 11, and 10 of 10 means no
        // page remains.
        assertEquals(11, rows.getItemCount());
        assertEquals(2, showLoadMoreRow());
        assertEquals(Arrays.asList(2, 3), requested);
    }

    @Test
    public void anEmptyResultShowsTheEmptyRow() {
        pager.updateData(true, 0, Collections.<Food>emptyList());
        // With no items, only the load-more row remains, as type 3.
        assertEquals(1, rows.getItemCount());
        assertEquals(3, rows.getItemViewType(0));
        RecyclerView.ViewHolder row = rows.onCreateViewHolder(rv, 3);
        rows.onBindViewHolder(row, 0);
        assertEquals("暂无数据", ((TextView) row.itemView).getText().toString());
        assertEquals(Collections.emptyList(), requested);
    }

    @Test
    public void aFurtherPageIsInsertedAfterTheHeaderAndTheLoadMoreRowIsRebound() {
        // A fresh adapter, so this test's pager wraps its own adapter and not the one from build.
        rv.setAdapter(new FoodAdapter(rv.getContext()));
        HeaderPager.HeaderPageBuilder builder = HeaderPager.builder(rv, (page, size) -> requested.add(page)).setPageSize(10);
        // One header goes into the builder's list before build, so it sits at position 0.
        builder.headers.add(header());
        pager = builder.build();
        // Header at 0, items at 1 to 10, load-more row at 11.
        pager.updateData(true, 25, foods(10));
        List<String> told = new ArrayList<>();
        // Registered after the first page, so only the second page's notifications are recorded.
        pager.headerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }
        });
        pager.updateData(false, 25, foods(10));
        // The ten new items take positions 11 to 20, pushing the load-more row to 21. That row is
        // then reported as changed so that it is bound again and can ask for the next page; the
        // insertion comes first.
        assertEquals(Arrays.asList("inserted 11+10", "changed 21+1"), told);
    }

    @Test
    public void wrappersAskTheInnerAdapterForTheViewTypesOfItsRows() {
        // Returns 10 plus the position for its two rows, so the type shows which inner position
        // was asked.
        RecyclerView.Adapter<RecyclerView.ViewHolder> inner = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return 10 + position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {}

            @Override
            public int getItemCount() {
                return 2;
            }
        };
        List<SpanAdapterDelegate> headers = Collections.singletonList(header());
        HeaderPageAdapter paged = new HeaderPageAdapter(inner, headers, null, null, null, 10, null);
        WrapperAdapter wrapped = new WrapperAdapter(inner, headers, Collections.<AdapterDelegate>emptyList());
        // With one header at 0, outer position 1 is inner 0, giving type 10, and position 2 is
        // inner 1, giving 11, for both wrappers.
        for (RecyclerView.Adapter<?> adapter : Arrays.asList(paged, wrapped)) {
            assertEquals(10, adapter.getItemViewType(1));
            assertEquals(11, adapter.getItemViewType(2));
        }
    }

    /**
     * A header delegate whose bind does nothing and whose view is a plain TextView; getSpanCount
     * returns 2, the grid's column count.
     */
    static SpanAdapterDelegate<RecyclerView.ViewHolder> header() {
        return new SpanAdapterDelegate<RecyclerView.ViewHolder>() {
            @Override
            public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {}

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
            }

            @Override
            public int getSpanCount() {
                return 2;
            }
        };
    }

    // binds the load-more row as the list does when it scrolls into view; returns its view type
    int showLoadMoreRow() {
        // The load-more row is always the last row.
        int last = rows.getItemCount() - 1;
        int type = rows.getItemViewType(last);
        rows.onBindViewHolder(rows.onCreateViewHolder(rv, type), last);
        return type;
    }

    /**
     * Blank Food objects, since only their count matters to the pager.
     */
    static List<Food> foods(int n) {
        List<Food> foods = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            foods.add(new Food());
        }
        return foods;
    }
}
