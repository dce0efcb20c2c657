/*
 * Shows a pull-to-refresh list of food videos, loaded page by page through VideoPresenter. A pull,
 * or the first call from initView, runs onRefresh, which asks for page 1 with a loading indicator.
 * HeaderPager calls onRangeChanged for later pages, which load without one. The refreshing flag is
 * set before each request, and appendData passes it to pageHelper.updateData with the total and
 * items. initView must finish before any reply arrives, because appendData uses pageHelper and
 * srl.
 */
package com.valmetix.code.foodtalent.features.video;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapter.HeaderPager;
import app.adapter.RangeChangeListener;
import app.annotation.ScreenOptions;
import video.repository.VideoModel;
import shared.app.core.feature.session.DrawerHelper;

import butterknife.BindView;

import com.valmetix.code.commonlib.base.BaseLazyLoadFragment;
import com.valmetix.code.commonlib.mvp.BasePageResult;
import com.valmetix.code.commonlib.mvp.CommonContract;
import com.valmetix.code.foodtalent.R;
import com.valmetix.code.foodtalent.features.main.MainActivity;
import com.valmetix.code.foodtalent.features.video.adapter.VideoAdapter;
import com.valmetix.code.foodtalent.features.video.entity.FoodVideo;
import com.valmetix.code.foodtalent.features.video.presenter.VideoPresenter;

/**
 * 首页视频
 */
@ScreenOptions(title = "视频")
public class FragmentVideo extends BaseLazyLoadFragment<VideoPresenter>
        implements CommonContract.View<FoodVideo>, SwipeRefreshLayout.OnRefreshListener, RangeChangeListener {

    public HeaderPager pageHelper;
    /**
     * Set true by onRefresh and false by onRangeChanged, so it describes the most recent request
     * made, whichever reply arrives.
     */
    public boolean refreshing;
    /**
     * The same value is used as the pager's page size and as the size requested on refresh, so
     * page 1 matches the later pages.
     */
    public int pageSize = 10;
    @BindView(R.id.rv)
    public RecyclerView rv;
    @BindView(R.id.srl)
    public SwipeRefreshLayout srl;

    @Override
    public void appendData(BasePageResult<FoodVideo> result) {
        /**
         * 处理列表分页数据
         */
        pageHelper.updateData(refreshing, result.data.total, result.data.items);
        // Stops the pull-to-refresh spinner after any page arrives, whether it came from a refresh
        // or a later page.
        srl.setRefreshing(false);
    }


    @Override
    public void showMessage(@NonNull String message) {

    }

    /**
     * 数据刷新、分页加载回调
     *
     * @param page
     * @param pageSize
     */
    @Override
    public void onRangeChanged(int page, int pageSize) {
        // Later pages come from the pager, so the flag is cleared and no loading indicator is
        // requested.
        refreshing = false;
        mPresenter.loadPage(false, page, pageSize);
    }

    @Override
    public void initView() {
        //设置内容
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        VideoAdapter videoAdapter = new VideoAdapter(getContext());
        rv.setAdapter(videoAdapter);
        // The pager wraps rv and reports page requests back to this fragment through
        // onRangeChanged.
        HeaderPager.HeaderPageBuilder headerPageBuilder = HeaderPager.builder(rv, this);
        headerPageBuilder.setPageSize(pageSize);
        pageHelper = headerPageBuilder.build();
        srl.setOnRefreshListener(this);
        // Loads page 1 only after pageHelper and the refresh listener are in place, because the
        // reply needs them.
        onRefresh();
    }


    @Override
    public VideoPresenter createPresenter() {
        return new VideoPresenter(new VideoModel(), this);
    }

    @Override
    public boolean isLazyLoadEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void release() {

    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // Always restarts at page 1 with the shared pageSize, for example page 1 with 10 items.
        mPresenter.loadPage(true, 1, pageSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Casts the host directly, so placing this fragment in any other activity throws
        // ClassCastException here.
        MainActivity mainActivity = (MainActivity) getActivity();

        // Runs on every resume, so the drawer is wired to this fragment's toolbar each time it
        // becomes visible.
        DrawerHelper.setup(mainActivity, getToolbar(), mainActivity.drawerLayout);
    }
}
