package com.lorrenia.quasato.general.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with pull-to-refresh and load-more. The first row is the refresh header while pull
 * refresh is enabled, then the views given to {@link #addHeaderView}, then the adapter's items, then
 * the load-more footer while loading more is enabled. Pulling the top of the list down past the header's height and letting
 * go calls {@link LoadingListener#onRefresh()}; coming to rest at the end of the list calls
 * {@link LoadingListener#onLoadMore()}, once, until {@link #loadMoreComplete()}. After
 * {@link #setNoMore(boolean) setNoMore(true)} the footer says so and no more pages are asked for.
 * <p>
 * A {@link MultiTypeAdapter} holds the header and footer rows itself, so its callers map their item
 * indexes to adapter positions through it; any other adapter is wrapped, and its item positions
 * are shifted past the headers here.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final float DRAG_RATE = 2f;

    private final RefreshHeader refreshHeader;
    private View footView;
    private final List<View> headerViews = new ArrayList<>();
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private int limitNumberToCallLoadMore = 1;
    private LoadingListener loadingListener;
    private ScrollCallback scrollCallback;
    private View emptyView;
    private Adapter innerAdapter;
    private WrapAdapter wrapAdapter;
    private GridLayoutManager.SpanSizeLookup ownLookup;
    private GridLayoutManager.SpanSizeLookup wrapLookup;
    private float lastY = -1;
    private int scrolledY;
    private final AdapterDataObserver dataObserver = new DataObserver();

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        refreshHeader = new RefreshHeader(context);
        footView = new LoadingFootView(context);
        footView.setVisibility(GONE);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public LoadingListener getLoadingListener() {
        return loadingListener;
    }

    /** With pull refresh off the list has no refresh header row. */
    public void setPullRefreshEnabled(boolean enabled) {
        if (pullRefreshEnabled == enabled) {
            return;
        }
        pullRefreshEnabled = enabled;
        if (!enabled) {
            refreshHeader.refreshComplete();
        }
        attachLoadingViews();
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            setFootState(LoadingFootView.STATE_COMPLETE);
        }
        attachLoadingViews();
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }

    /** Asks for the next page once the last visible row is within this many rows of the end. */
    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = limit;
    }

    public void setFootView(View view) {
        footView = view;
        getRecycledViewPool().setMaxRecycledViews(WrapAdapter.TYPE_FOOTER, 0);
        attachLoadingViews();
    }

    public View getFootView() {
        return footView;
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    /** Shown in place of the list while the adapter has no items. */
    public void setEmptyView(View view) {
        emptyView = view;
        checkEmpty();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setObservableRecyclerViewCallback(ScrollCallback callback) {
        scrollCallback = callback;
    }

    public void refreshComplete() {
        refreshHeader.refreshComplete();
        setNoMore(false);
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        setFootState(isNoMore ? LoadingFootView.STATE_NOMORE : LoadingFootView.STATE_COMPLETE);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        setFootState(noMore ? LoadingFootView.STATE_NOMORE : LoadingFootView.STATE_COMPLETE);
    }

    /** Ends a page load; with false, the list has no more pages. */
    public void loadMoreComplete(boolean hasMore) {
        loadMoreComplete();
        setNoMore(!hasMore);
    }

    public void setHasMore(boolean hasMore) {
        setNoMore(!hasMore);
    }

    public boolean isNoMore() {
        return isNoMore;
    }

    /**
     * With true, opens the refresh header and calls {@link LoadingListener#onRefresh()}, when pull
     * refresh is enabled, a listener is set and no refresh is running; with false, ends a refresh.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            if (pullRefreshEnabled && loadingListener != null && !isRefreshing()) {
                refreshHeader.showRefreshing();
                loadingListener.onRefresh();
            }
        } else {
            refreshComplete();
        }
    }

    public boolean isRefreshing() {
        return refreshHeader.getState() == RefreshHeader.STATE_REFRESHING;
    }

    public boolean isLoadingMore() {
        return isLoadingData;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = adapter;
        if (adapter == null || adapter instanceof MultiTypeAdapter) {
            wrapAdapter = null;
            super.setAdapter(adapter);
        } else {
            wrapAdapter = new WrapAdapter(adapter);
            super.setAdapter(wrapAdapter);
        }
        attachLoadingViews();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        checkEmpty();
    }

    /** The adapter that was set, not the wrapper around it. */
    @Override
    public Adapter getAdapter() {
        return innerAdapter;
    }

    /** The number of rows before the adapter's first item. */
    public int getHeadersCount() {
        if (innerAdapter instanceof MultiTypeAdapter) {
            return ((MultiTypeAdapter) innerAdapter).getHeaderCount();
        }
        return innerAdapter == null ? 0 : headerViews.size() + (pullRefreshEnabled ? 1 : 0);
    }

    protected MultiTypeAdapter getMultiTypeAdapter() {
        return innerAdapter instanceof MultiTypeAdapter ? (MultiTypeAdapter) innerAdapter : null;
    }

    private void attachLoadingViews() {
        if (innerAdapter instanceof MultiTypeAdapter) {
            ((MultiTypeAdapter) innerAdapter).setLoadingViews(pullRefreshEnabled ? refreshHeader : null,
                    loadingMoreEnabled ? footView : null);
        } else if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    private void setFootState(int state) {
        if (footView instanceof LoadingFootView) {
            ((LoadingFootView) footView).setState(state);
        } else if (footView != null) {
            footView.setVisibility(state == LoadingFootView.STATE_COMPLETE ? GONE : VISIBLE);
        }
    }

    private void checkEmpty() {
        if (emptyView == null || innerAdapter == null) {
            return;
        }
        boolean empty = innerAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        setVisibility(empty ? GONE : VISIBLE);
    }

    private boolean isOnTop() {
        return refreshHeader.getParent() != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop() && getHeadersCount() > 0) {
                    refreshHeader.onMove(deltaY / DRAG_RATE);
                    if (refreshHeader.getVisibleHeight() > 0 && refreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        return false;
                    }
                }
                break;
            default:
                lastY = -1;
                if (pullRefreshEnabled && isOnTop() && refreshHeader.releaseAction() && loadingListener != null) {
                    loadingListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrolledY += dy;
        if (scrollCallback != null) {
            scrollCallback.onScroll(scrolledY);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || isLoadingData || !loadingMoreEnabled || isNoMore
                || refreshHeader.getState() == RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || layoutManager.getChildCount() == 0) {
            return;
        }
        int lastVisible = lastVisiblePosition(layoutManager);
        if (lastVisible >= layoutManager.getItemCount() - limitNumberToCallLoadMore) {
            isLoadingData = true;
            setFootState(LoadingFootView.STATE_LOADING);
            loadingListener.onLoadMore();
        }
    }

    private static int lastVisiblePosition(LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] last = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int max = -1;
            for (int p : last) {
                max = Math.max(max, p);
            }
            return max;
        }
        View child = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        return child == null ? -1 : layoutManager.getPosition(child);
    }

    /** Keeps the empty view in step with the adapter and passes item changes on to the wrapper. */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
            }
            checkEmpty();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wrapAdapter != null) {
                int headers = getHeadersCount();
                for (int i = 0; i < itemCount; i++) {
                    wrapAdapter.notifyItemMoved(fromPosition + headers + i, toPosition + headers + i);
                }
            }
        }
    }

    /** Puts the refresh header, the added headers and the footer around an adapter's items. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private static final int TYPE_REFRESH_HEADER = 10000;
        private static final int TYPE_FOOTER = 10001;
        private static final int TYPE_HEADER_BASE = 10002;

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        private boolean hasFooter() {
            return loadingMoreEnabled && footView != null;
        }

        @Override
        public int getItemCount() {
            return getHeadersCount() + adapter.getItemCount() + (hasFooter() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            int refreshRows = pullRefreshEnabled ? 1 : 0;
            if (position < refreshRows) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < refreshRows + headerViews.size()) {
                return TYPE_HEADER_BASE + position - refreshRows;
            }
            int inner = position - getHeadersCount();
            if (inner < adapter.getItemCount()) {
                return adapter.getItemViewType(inner);
            }
            return TYPE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - getHeadersCount();
            if (position >= getHeadersCount() && inner < adapter.getItemCount()) {
                return adapter.getItemId(inner);
            }
            return NO_ID;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new FixedViewHolder(detach(refreshHeader));
            }
            if (viewType == TYPE_FOOTER) {
                return new FixedViewHolder(detach(footView));
            }
            int header = viewType - TYPE_HEADER_BASE;
            if (header >= 0 && header < headerViews.size()) {
                return new FixedViewHolder(detach(headerViews.get(header)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            int inner = position - getHeadersCount();
            if (position >= getHeadersCount() && inner < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, inner);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            int inner = position - getHeadersCount();
            if (position >= getHeadersCount() && inner < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, inner, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) manager;
                GridLayoutManager.SpanSizeLookup current = grid.getSpanSizeLookup();
                final GridLayoutManager.SpanSizeLookup own = current == wrapLookup ? ownLookup : current;
                ownLookup = own;
                wrapLookup = new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int inner = position - getHeadersCount();
                        boolean item = position >= getHeadersCount() && inner < adapter.getItemCount();
                        return item ? own.getSpanSize(inner) : grid.getSpanCount();
                    }
                };
                grid.setSpanSizeLookup(wrapLookup);
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            if (holder instanceof FixedViewHolder && params instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
            }
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FixedViewHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    /** Takes a view out of the row it was last shown in, so that a new row can hold it. */
    public static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    /** A row that shows one given view: the refresh header, an added header or the footer. */
    public static class FixedViewHolder extends ViewHolder {
        public FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
