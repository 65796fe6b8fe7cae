package com.lorrenia.quasato.general.view.recyclerview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Adds load-more to a plain RecyclerView, and pull-to-refresh through a SwipeRefreshLayout.
 * <p>
 * When the list scrolls to its last row while loading more is enabled, more items exist and no
 * page is loading, {@link LoadMoreListener#onLoadMore()} is called once; the next page can be
 * asked for after {@link #loadMoreComplete()}. A pull of the refresh layout calls
 * {@link LoadMoreListener#onRefresh()}.
 */
public class LoadMoreHelper {

    public interface LoadMoreListener {
        void onLoadMore();

        void onRefresh();
    }

    private LoadMoreListener listener;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private boolean loadMoreEnabled = true;
    private boolean hasMore = true;
    private boolean loading;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            checkLoadMore(recyclerView);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkLoadMore(recyclerView);
            }
        }
    };

    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void attachTo(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }

    public void attachRecyclerView(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }

    public void attachRecycler(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }

    /** A pull of this layout refreshes the list. */
    public void attachRefreshLayout(SwipeRefreshLayout layout) {
        refreshLayout = layout;
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loading = false;
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    /** The page that was asked for has arrived (or failed). */
    public void loadMoreComplete() {
        loading = false;
    }

    /** Ends both a page load and a pull refresh. */
    public void finishLoading() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void checkLoadMore(RecyclerView recyclerView) {
        if (loading || !loadMoreEnabled || !hasMore || listener == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null || manager.getItemCount() == 0) {
            return;
        }
        int last = -1;
        if (manager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        if (last >= manager.getItemCount() - 1) {
            loading = true;
            listener.onLoadMore();
        }
    }
}
