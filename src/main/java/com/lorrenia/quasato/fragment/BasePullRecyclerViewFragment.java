/*
 * Base fragment for a list with pull-to-refresh and load-more. A subclass supplies the adapter,
 * the presenter and initData; this class connects the list's gestures to the presenter and the
 * presenter's ItemListView callbacks back to the list and adapter. The view is inflated, bound
 * with ButterKnife and configured, then initData runs, and only then is the adapter attached.
 * Pulling down calls refresh, reaching the end calls loadMore, and tapping the no-data layout also
 * refreshes. Bound views become null after onDestroyView, so each callback checks them before use;
 * the presenter is stopped in onDestroy.
 */
package com.lorrenia.quasato.fragment;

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
import butterknife.Unbinder;

import com.lorrenia.framework.base.BaseFragment3;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.adapter.BaseListAdapter;
import com.lorrenia.quasato.general.contract.ItemListContract;
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

import java.util.List;

public abstract class BasePullRecyclerViewFragment<T>
        extends BaseFragment3 implements ItemListContract.ItemListView<T> {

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
    @BindView(R.id.ll_nodata_refresh)
    protected View layoutRefresh;
    /** Set by a subclass when its list should load again the next time it shows. */
    protected boolean needsRefresh;
    private Unbinder unbinder;

    /**
     * Called from onViewCreated after the list is configured and before getAdapter is read, so an
     * adapter created here is the one that gets attached.
     */
    protected abstract void initData();

    /**
     * Called again in showItems and showError, so those act on whatever instance it returns at
     * that moment; a null return skips them.
     */
    protected abstract BaseListAdapter<T> getAdapter();

    /**
     * May return null; every use here is guarded, so a null presenter turns refresh, load-more,
     * reconnect and stop into no-ops.
     */
    protected abstract ItemListContract.ItemListPresenter getPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_pull_recycleview, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields and hooks the refresh-layout click; the Unbinder is kept so
        // onDestroyView can undo both.
        unbinder = ButterKnife.bind(this, view);
        initRecyclerView();
        initData();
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
        // onDestroyView has already unbound the views by now, so presenter callbacks arriving in
        // between find null fields; the null checks in the view methods cover that window.
        if (getPresenter() != null) {
            getPresenter().stop();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initRecyclerView() {
        if (recyclerView != null) {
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
            recyclerView.setEmptyView(emptyView);
        }
    }

    @Override
    public void onPrimary(boolean isFirst) {
        // Forwards to loadOnVisible so a subclass gets the visibility hook without overriding
        // onPrimary.
        super.onPrimary(isFirst);
        loadOnVisible(isFirst);
    }

    /** Runs each time the list's page is shown (isFirstPrime the first time): a list loads here. */
    public void loadOnVisible(boolean isFirstPrime) {
    }

    @Override
    public void showLoading() {
        // Hides the empty layout and forces the list visible so the refresh indicator can show
        // even when the list had no items.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setRefreshing(true);
        }
    }

    @Override
    public void hideLoading() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
        }
    }

    @Override
    public void setHasMore(boolean hasMore) {
        if (recyclerView != null) {
            // Ends the load-more state and passes on whether further pages exist.
            recyclerView.loadMoreComplete(hasMore);
        }
    }

    @Override
    public void showItems(List<T> dataList) {
        if (getAdapter() != null) {
            getAdapter().setItems(dataList);
        }
    }

    @Override
    public void appendItems(List<T> list) {

    }

    @Override
    public void showError(String errMsg) {
        // On error the current items are cleared; errMsg itself is not displayed here.
        if (getAdapter() != null) {
            getAdapter().clear();
        }
    }

    @Override
    public void showEmpty() {

    }

    @OnClick(R.id.ll_nodata_refresh)
    public void reConnect() {
        if (getPresenter() != null) {
            getPresenter().refresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The null check and reset make a second onDestroyView harmless; unbinding nulls the view
        // fields, which is why the other methods test them.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }
}
