/*
 * Abstract base for a list screen with pull-to-refresh and load-more that sends the user's
 * gestures to a presenter and shows the presenter's results. After ButterKnife binds the views,
 * onViewCreated sets up the XRecyclerView, lets the subclass run initViews, then attaches the
 * subclass's adapter. Pulling down, reaching the list bottom, the retry layout and the refresh
 * text all lead to the presenter's refresh or loadMore. showItems, showError, hideLoading and
 * setHasMore switch the screen between the list, the empty view and the loading overlay. The
 * presenter is stopped in onDestroy.
 */
package com.lorrenia.ktvlib.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.common.view.STLoadingView;
import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.ktvlib.R;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.List;

public abstract class BasePullRecyclerViewFragment<T> extends BaseFragment3 implements ItemListContract.ItemListView<T> {
    @BindView(R.id.fragmentBasePullRecyclerView)
    protected XRecyclerView recyclerView;
    @BindView(R.id.layout_empty)
    protected View emptyView;
    @BindView(R.id.iv_star)
    protected ImageView ivStarIcon;
    @BindView(R.id.tv_message_1)
    protected TextView tvMessage1;
    @BindView(R.id.tv_message_2)
    protected TextView tvMessage2;
    @BindView(R.id.tv_refresh)
    protected TextView tvRefresh;
    @BindView(R.id.lyt_loading)
    protected STLoadingView lytLoading;
    @BindView(R.id.tv_start_sing)
    protected TextView tvStartSing;
    @BindView(R.id.ll_nodata_refresh)
    protected View layoutRefresh;

    /**
     * This is called on each use, not cached here; onViewCreated and showItems call it separately,
     * so it should return the same instance every time for the data to reach the attached adapter.
     */
    protected abstract BaseListAdapter<T> getAdapter();

    /**
     * May return null; every call site here checks for null and then skips the action.
     */
    protected abstract ItemListContract.ItemListPresenter getPresenter();

    /**
     * Runs after the list is set up and before getAdapter() is attached, so a subclass can create
     * its adapter here.
     */
    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_pull_recycleview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because setupRecyclerView and everything after it read the
        // @BindView fields.
        ButterKnife.bind(this, view);
        setupRecyclerView();
        initViews();
        if (recyclerView != null) {
            recyclerView.setAdapter(getAdapter());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getPresenter() != null) {
            getPresenter().stop();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setupRecyclerView() {
        if (recyclerView != null) {
            // A vertical linear list with both pull-refresh and load-more enabled; their callbacks
            // reach the presenter only when one exists.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setPullRefreshEnabled(true);
            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    if (getPresenter() != null) {
                        getPresenter().refresh();
                    }
                }

                @Override
                public void onLoadMore() {
                    if (getPresenter() != null) {
                        getPresenter().loadMore();
                    }
                }
            });
        }
    }

    @Override
    public void showLoading() {
        // Turns on the pull-refresh indicator from code, as if the user had pulled.
        recyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        if (recyclerView != null) {
            // Ends the pull indicator and also hides the overlay raised by clickRefresh, so one
            // call ends both kinds of loading.
            recyclerView.refreshComplete();
        }
        hideLoadingOverlay();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        if (recyclerView != null) {
            recyclerView.setHasMore(hasMore);
        }
    }

    /**
     * A non-null empty list switches to the empty view with the start-sing action, and a non-empty
     * list back to the list. A null list leaves view visibility unchanged.
     */
    @Override
    public void showItems(List<T> dataList) {
        if (getAdapter() != null) {
            getAdapter().setItems(dataList);
            if(dataList != null && dataList.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE  );
                tvStartSing.setVisibility(View.VISIBLE);
                layoutRefresh.setVisibility(View.INVISIBLE );
                recyclerView.setVisibility(View.INVISIBLE);
            } else if (dataList != null) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void appendItems(List<T> dataList) {
    }


    @Override
    public void showError(String errMsg) {
        // Error state: shows the empty view with its retry layout and a reconnect label, and hides
        // the list and the start-sing action, the reverse of the empty-list layout in showItems.
        // errMsg is not shown.
        emptyView.setVisibility(View.VISIBLE);
        layoutRefresh.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        tvRefresh.setText(R.string.common_reconnect);
        tvStartSing.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.ll_nodata_refresh)
    public void reConnect() {
        // Unlike clickRefresh, this refreshes without hiding the empty view or showing the loading
        // overlay.
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Hides the empty view and shows the overlay before refreshing. hideLoading clears the overlay
     * afterwards. Ignored when getPresenter() returns null, as the other gestures are.
     */
    @OnClick(R.id.tv_refresh)
    public void clickRefresh(View view) {
        if (getPresenter() != null) {
            showLoadingOverlay();
            getPresenter().refresh();
        }
    }

    private void showLoadingOverlay(){
        // The empty view is GONE and the list INVISIBLE, so only the overlay shows until the
        // presenter answers.
        emptyView.setVisibility(View.GONE);
        lytLoading.setVisibility(View.VISIBLE);
        if(recyclerView != null){
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    private void hideLoadingOverlay() {
        // INVISIBLE keeps the overlay's layout space. Only the overlay is reset here; the list
        // stays hidden until showItems gets a non-empty list.
        lytLoading.setVisibility(View.INVISIBLE);
    }
}
