/*
 * Fragment that shows the foods of one category in a two-column grid, paged by a HeaderPager.
 * onRefresh requests page 1 with the loading indicator, while onRangeChanged, which the pager
 * calls, requests later pages without it. Both go through FoodPresenter.loadFoodPage. The
 * refreshing flag is set before each request and read in appendData, where it is passed to the
 * pager's updateData and decides whether the swipe-refresh spinner is stopped.
 */
package com.valmetix.code.foodtalent.features.food;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.HeaderPager;
import app.adapter.RangeChangeListener;
import app.food.model.FoodModel;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.BaseLazyLoadFragment;
import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.food.adapter.FoodAdapter;
import com.valmetix.code.foodtalent.features.food.entity.Food;
import com.valmetix.code.foodtalent.features.food.presenter.FoodPresenter;

public class FragmentFood extends BaseLazyLoadFragment<FoodPresenter>
        implements CommonContract.View<Food>,
        RangeChangeListener,
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;

    public HeaderPager<Food> pageHelper;

    /**
     * One value serves both the pager and the refresh request, so page 1 and later pages use the
     * same size of 10.
     */
    public int pageSize = 10;
    public boolean refreshing;
    /**
     * The empty default is replaced in initView by the "category" argument, which becomes null if
     * that key is missing.
     */
    public String category = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_food;
    }

    @Override
    public void initView() {
        // getArguments() must be non-null here, or this line throws a NullPointerException.
        category = getArguments().getString("category");
        rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        FoodAdapter foodAdapter = new FoodAdapter(getContext());
        rv.setAdapter(foodAdapter);
        HeaderPager.HeaderPageBuilder builder = HeaderPager.builder(rv, this);
        builder.setPageSize(pageSize);
        pageHelper = builder.build();
        srl.setOnRefreshListener(this);
        // The first load starts only after pageHelper is built, because appendData writes the
        // result through it.
        onRefresh();
    }

    @Override
    public FoodPresenter createPresenter() {
        return new FoodPresenter(new FoodModel(), this);
    }


    @Override
    public void appendData(BasePageResult<Food> result) {
        // The total and the items come from result.data, so result.data must be non-null for a
        // successful page.
        pageHelper.updateData(refreshing, result.data.total, result.data.items);
        // Only a refresh started the spinner, so only a refresh result stops it.
        if (refreshing) {
            srl.setRefreshing(false);
        }
    }

    @Override
    public void release() {
        // leave the method empty currently
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        mPresenter.loadFoodPage(true, 1, pageSize, category);
    }

    @Override
    public void onRangeChanged(int page, int pageSize) {
        // Clearing the flag makes appendData treat the reply as a further page and leave the
        // spinner alone.
        refreshing = false;
        mPresenter.loadFoodPage(false, page, pageSize, category);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }
}
