/*
 * Hosts the recipe home screen: two FragmentFood tabs in a pager, a search view that swaps the
 * tabs for a paged result grid, and a button that opens the food editor after asking for login.
 * Searches go through SearchPresenter.loadPage. Page 1 comes from onRefresh and later pages from
 * onRangeChanged via HeaderPager, and results return in appendData. keyword, pageSize and
 * refreshing are the state shared between those calls. A login started from the button returns
 * through onActivityResult with request code 10005.
 */
package com.valmetix.code.foodtalent.features.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.annotation.ScreenOptions;
import app.adapter.HeaderPager;
import app.adapter.RangeChangeListener;
import lib.shared.core.base.util.ActivityUtils;
import shared.app.core.common.util.ToastUtil;
import app.food.category.EditMode;
import food.repository.FoodModel;
import shared.app.core.feature.session.DrawerHelper;
import lib.food.core.talent.util.UserSession;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.valmetix.code.commonlib.base.BaseFragment;
import com.valmetix.code.commonlib.base.BaseLazyLoadFragment;
import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.common.ViewPagerAdapter;
import com.valmetix.code.foodtalent.features.food.FragmentFood;
import com.valmetix.code.foodtalent.features.food.adapter.FoodAdapter;
import com.valmetix.code.foodtalent.features.food.entity.Food;
import com.valmetix.code.foodtalent.features.generate.FoodEditActivity;
import com.valmetix.code.foodtalent.features.login.LoginActivity;
import com.valmetix.code.foodtalent.features.search.presenter.SearchPresenter;
import com.valmetix.code.foodtalent.widget.RollViewPager;

import java.util.ArrayList;
import java.util.List;

@ScreenOptions(hasOptionMenu = true, title = "食谱")
public class FragmentMain extends BaseLazyLoadFragment<SearchPresenter>
        implements CommonContract.View<Food>, RangeChangeListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_pager)
    public RollViewPager viewPager;
    @BindView(R.id.search_view)
    public MaterialSearchView searchView;
    @BindView(R.id.mengban)
    public View mengban;
    @BindView(R.id.rv_result)
    public RecyclerView rvResult;
    /**
     * 搜索结果的加载更多，根据上次请求的分页信息进行
     */
    public HeaderPager loadMoreHelper;
    @BindView(R.id.app_bar)
    public AppBarLayout appBar;
    @BindView(R.id.float_action_button)
    public FloatingActionButton floatActionButton;
    /**
     * 最后一次搜索的关键字
     */
    public String keyword;
    /**
     * Used both as the HeaderPager page size and for the page-1 request in onRefresh.
     */
    public int pageSize = 10;
    /**
     * True for a page-1 reload and false for a range load; it is passed to updateData so the two
     * can be told apart.
     */
    public boolean refreshing;

    @Override
    public void onRefresh() {
        refreshing = true;
        // Always reloads page 1 for whatever keyword loadSearchResults last stored.
        mPresenter.loadPage(true, 1, pageSize, keyword);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void release() {

    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public void initView() {
        String[] tabs = getResources().getStringArray(R.array.main_tabs);
        // Both tabs are the same FragmentFood class, told apart only by their category argument.
        List fragments = new ArrayList<>();
        Bundle firstArgs = new Bundle();
        firstArgs.putString("category", getString(R.string.main_tab1));
        BaseFragment fm1 = BaseFragment.newInstance(firstArgs, FragmentFood.class);
        Bundle secondArgs = new Bundle();
        secondArgs.putString("category", getString(R.string.main_tab2));
        BaseFragment fm2 = BaseFragment.newInstance(secondArgs, FragmentFood.class);
        fragments.add(fm1);
        fragments.add(fm2);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments) {
            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Titles come from main_tabs by position, so that array needs at least as many
                // entries as there are fragments, here two.
                return tabs[position];
            }
        };
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        searchView.setHint("搜索美食");
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                loadSearchResults(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the search view; only submit triggers a search.
                return false;
            }
        });
        searchView
                .setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
                    @Override
                    public void a() {
                        // Shows the mengban overlay.
                        mengban.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void b() {
                        // Restores the tabs and pager and hides the result grid and overlay,
                        // undoing the switch made in loadSearchResults.
                        mengban.setVisibility(View.GONE);
                        tabLayout.setVisibility(View.VISIBLE);
                        viewPager.setVisibility(View.VISIBLE);
                        rvResult.setVisibility(View.GONE);
                    }
                });
    }

    public final void openFoodEditor() {
        Bundle bd = new Bundle();
        // Opens FoodEditActivity with operateType EditMode.ADD. This is reached directly when
        // logged in, or after a login that returned RESULT_OK.
        bd.putSerializable("operateType", EditMode.ADD);
        ActivityUtils.start(FoodEditActivity.class, bd);
    }

    public final void loadSearchResults(String keyword) {
        this.keyword = keyword;
        // Each search installs a new layout manager, adapter and pager helper, so earlier results
        // are not reused.
        rvResult.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvResult.setAdapter(new FoodAdapter(getContext()));

        HeaderPager.HeaderPageBuilder builder = HeaderPager.builder(rvResult, this);
        builder.setPageSize(pageSize);
        // Built before onRefresh so that appendData writes into the helper for this search.
        loadMoreHelper = builder.build();

        // Starts page 1 with refreshing set to true.
        this.onRefresh();

        // Switches from tabs to results; the search view's b() handler switches back.
        tabLayout.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        rvResult.setVisibility(View.VISIBLE);
        mengban.setVisibility(View.GONE);

        searchView.o(searchView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, from any request, shows the re-login toast. For
        // example, cancelling LoginActivity gives RESULT_CANCELED.
        if (resultCode == Activity.RESULT_OK) {
            // 10005 is the code onFabClick uses when starting LoginActivity.
            if (10005 == requestCode) {
                openFoodEditor();
            }
        } else {
            ToastUtil.show(getContext(), "请重新授权登录");
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the search view to the menu's search action.
        searchView.setMenuItem(item);
    }

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(new FoodModel(), this);
    }

    @OnClick(R.id.float_action_button)
    public void onFabClick() {
        // When not logged in, starts LoginActivity and continues in onActivityResult once it
        // finishes with RESULT_OK.
        if (UserSession.isNotLoggedIn()) {
            startActivityForResult(new Intent(getContext(), LoginActivity.class), 10005);
        } else {
            openFoodEditor();
        }
    }

    @Override
    public void appendData(BasePageResult<Food> result) {
        // Passes total and items together with refreshing, so the helper knows whether this
        // answers a page-1 reload.
        loadMoreHelper.updateData(refreshing, result.data.total, result.data.items);
    }

    @Override
    public void showMessage(@NonNull String message) {

    }

    @Override
    public void onRangeChanged(int page, int size) {
        // A range request from HeaderPager continues the current search rather than reloading it;
        // for example, page 2 with size 10 keeps the keyword of the last search.
        refreshing = false;
        mPresenter.loadPage(false, page, size, keyword);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the fragment is hosted by MainActivity; any other host throws
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        // Re-attaches the drawer to this fragment's toolbar each time it resumes.
        DrawerHelper.setup(activity, getToolbar(), activity.drawerLayout);
    }
}
