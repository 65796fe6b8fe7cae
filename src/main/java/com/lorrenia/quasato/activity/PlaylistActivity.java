/*
 * Shows a two-column, pull-to-refresh grid of playlist items under the genres title, acting as the
 * view for a PlaylistPresenter. ButterKnife binds the views and click handlers in onCreate; the
 * presenter is created and started there and stopped in onStop. Pull-to-refresh and the
 * empty-state refresh button both call presenter.refresh. Errors and empty results clear the
 * adapter, leaving the empty view set on the recycler in onCreate.
 */
package com.lorrenia.quasato.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.framework.base.BaseActivity2;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.adapter.PlaylistAdapter;
import com.lorrenia.quasato.analytics.ReportTracker;
import com.lorrenia.quasato.bean.PlaylistBean;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.general.view.recyclerview.SpaceItemDecoration;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;
import com.lorrenia.quasato.presenter.PlaylistPresenter;
import com.lorrenia.quasato.view.CustomGridLayoutManager;

import java.util.List;

public class PlaylistActivity extends BaseActivity2
        implements ItemListContract.ItemListView<PlaylistBean.PlaylistItemBean> {

    @BindView(R.id.back_iv)
    ImageView playlistBackIv;
    @BindView(R.id.search_iv)
    ImageView playlistSearchIv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.playlistPullRecycleView)
    XRecyclerView customPullRecycleView;
    @BindView(R.id.layout_empty)
    View emptyView;
    @BindView(R.id.iv_star)
    ImageView ivStarIcon;
    private PlaylistAdapter adapter;
    private PlaylistPresenter presenter;

    @OnClick(R.id.ll_nodata_refresh)
    public void reConnect() {
        presenter.refresh();
    }

    @OnClick(R.id.back_iv)
    public void back() {
        finish();
    }

    @OnClick(R.id.search_iv)
    public void search() {
        SearchActivity.start(this, 4);
    }

    @Override
    public String getPageName() {
        return "playlist";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playlist);
        // Must come before any use of the bound fields below, which stay null until this call.
        ButterKnife.bind(this);
        titleTv.setText(R.string.genres);
        customPullRecycleView.setEmptyView(emptyView);
        adapter = new PlaylistAdapter(this);
        customPullRecycleView.setLayoutManager(new CustomGridLayoutManager(this, 2));
        customPullRecycleView.setAdapter(adapter);
        customPullRecycleView.setPullRefreshEnabled(true);
        // Load-more is off, so onLoadMore, appendItems and setHasMore have nothing to do.
        customPullRecycleView.setLoadingMoreEnabled(false);
        customPullRecycleView.addItemDecoration(new SpaceItemDecoration(getBaseContext(), R.dimen.margin_normal_1));
        customPullRecycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // The loading listener reads the presenter field when it fires, so the field is set here
        // before any refresh can happen.
        presenter = new PlaylistPresenter(this);
        presenter.start();
        ReportTracker.getInstance(this).report("sing", "open_sing_playlist");

    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.stop();
    }

    @Override
    public void showLoading() {
        // Hides the empty view and shows the list with its refresh spinner, so a reload started
        // from the empty state is visible.
        emptyView.setVisibility(View.GONE);
        customPullRecycleView.setVisibility(View.VISIBLE);
        customPullRecycleView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        customPullRecycleView.refreshComplete();
    }

    @Override
    public void setHasMore(boolean hasMore) {

    }

    @Override
    public void showItems(List<PlaylistBean.PlaylistItemBean> dataList) {
        adapter.setItems(dataList);
    }

    @Override
    public void appendItems(List<PlaylistBean.PlaylistItemBean> dataList) {

    }

    @Override
    public void showError(String errMsg) {
        // Both the error and the empty case only clear the items; errMsg is not shown.
        adapter.clear();
    }

    @Override
    public void showEmpty() {
        adapter.clear();
    }
}
