/*
 * Two-pane category browser. The left list shows every MainCategory, and the right list shows one
 * RightCategoryHolder header per category over an empty adapter. Each change of the right list's
 * scroll state sets the left selection to the first visible right-list position. Events with code
 * 20 carry a position that the right list brings to the top through scrollToPosition. That may
 * take two scrolls, so pendingScroll and targetPosition carry the request between them.
 */
package com.valmetix.code.foodtalent.features.category;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WrapperPager;
import app.annotation.ScreenOptions;
import app.food.module.common.event.MessageEvent;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.BaseLazyLoadFragment;
import com.valmetix.code.commonlib.mvp.BasePresenter;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.common.EmptyRvAdapter;
import com.valmetix.code.foodtalent.features.category.adapter.LeftAdapter;
import com.valmetix.code.foodtalent.features.main.MainActivity;
import app.food.category.MainCategory;
import app.food.category.ui.RightCategoryHolder;
import shared.app.core.feature.session.DrawerHelper;

import java.util.Arrays;

@ScreenOptions(title = "分类")
public class FragmentCategory extends BaseLazyLoadFragment {
    @BindView(R.id.rv_left)
    public RecyclerView rvLeft;
    @BindView(R.id.rv_right)
    public RecyclerView rvRight;

    /**
     * Set when a target lay below the visible items; the next idle scroll state clears it and
     * scrolls again to targetPosition.
     */
    public boolean pendingScroll;
    public int targetPosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        rvLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        final LeftAdapter leftAdapter = new LeftAdapter(getContext());
        // Left positions follow MainCategory.values() order, the same order the right headers are
        // added in below.
        leftAdapter.getItems().addAll(Arrays.asList(MainCategory.values()));
        rvLeft.setAdapter(leftAdapter);

        rvRight.setLayoutManager(new LinearLayoutManager(getContext()));
        // The right list's own adapter is empty; WrapperPager supplies the rows as headers.
        rvRight.setAdapter(new EmptyRvAdapter());

        final WrapperPager.WrapperPagerBuilder builder = WrapperPager.builder(rvRight);
        for (MainCategory category : MainCategory.values()) {
            builder.addHeader(new RightCategoryHolder(getContext(), category));
        }
        builder.build();

        rvRight.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A scroll to an item below the visible range is finished once the first scroll settles.
                if (pendingScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Cleared before the retry; if the target is still below the visible items,
                    // scrollToPosition sets it again.
                    pendingScroll = false;
                    scrollToPosition(rvRight, targetPosition);
                }
                // Runs on every state change, not only on idle, so the highlight follows the list
                // as it moves.
                updateLeftSelection(recyclerView, leftAdapter);
            }
        });
    }

    @Override
    public void onReceiveEvent(MessageEvent messageEvent) {
        super.onReceiveEvent(messageEvent);
        int code = messageEvent.getCode();
        if (code == 20) {
            // The event data must be an Integer; anything else fails the cast.
            int position = (int) messageEvent.getData();
            scrollToPosition(rvRight, position);
        }
    }

    @Override
    public boolean isEventEnabled() {
        return true;
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity home = (MainActivity) getActivity();
        // The host must be MainActivity; any other activity fails the cast.
        DrawerHelper.setup(home, getToolbar(), home.drawerLayout);
    }

    public final void updateLeftSelection(RecyclerView recyclerView, LeftAdapter leftAdapter) {
        // findFirstVisibleItemPosition gives -1 when nothing is laid out, and that value is stored
        // as it is.
        int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        leftAdapter.selectedPosition = firstVisibleItemPosition;
        // Rebinds every left row so both the old and the new selection redraw.
        leftAdapter.notifyDataSetChanged();
    }

    // Brings the item at the given position to the top of the list.
    public final void scrollToPosition(RecyclerView recyclerView, int position) {
        // first and last are the adapter positions of the first and last laid-out children.
        int first = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int last = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        // A target above the visible items ends up at the top from smoothScrollToPosition alone.
        if (position < first) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= last) {
            // Example: first is 3 and position 5 give childIndex 2; scrolling by that child's top
            // offset moves it flush with the top of the list.
            int childIndex = position - first;
            if (0 <= childIndex && childIndex < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(childIndex).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // Scrolling down only brings the target to the bottom edge, so the position is saved
            // and the idle handler finishes the move. Example: with rows 0 to 6 visible and target
            // 12, a second call after settling finds 12 in range and scrolls it to the top.
            recyclerView.smoothScrollToPosition(position);
            targetPosition = position;
            pendingScroll = true;
        }
    }
}
