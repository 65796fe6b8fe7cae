package com.lorrenia.quasato.general.view.recyclerview.multitype;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView;

/**
 * The {@link XRecyclerView} that shows a {@link MultiTypeAdapter}, with the names under which the
 * app's lists drive its refresh and load-more states.
 */
public class TypeRecyclerView extends XRecyclerView {

    public interface LoadingListener extends XRecyclerView.LoadingListener {
    }

    public TypeRecyclerView(Context context) {
        super(context);
    }

    public TypeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Asks for the next page once the last visible row is within this many rows of the end. */
    public void setLoadMoreBesideNum(int num) {
        setLimitNumberToCallLoadMore(num);
    }

    // The list has no more pages: the footer says so and no more are asked for.

    public void setNoMore() {
        setNoMore(true);
    }

    public void showNoMore() {
        setNoMore(true);
    }

    public void markNoMore() {
        setNoMore(true);
    }

    public void setNoMoreData() {
        setNoMore(true);
    }

    // The list may have more pages again.

    public void setHasMore() {
        setNoMore(false);
    }

    public void showLoadMore() {
        setNoMore(false);
    }

    public void setMoreLoadable() {
        setNoMore(false);
    }

    public void markHasMore() {
        setNoMore(false);
    }

    public void resetNoMore() {
        setNoMore(false);
    }

    public void resetLoadingState() {
        setNoMore(false);
    }

    public void hideNoMore() {
        setNoMore(false);
    }

    public void enableLoadMore() {
        setLoadingMoreEnabled(true);
        setNoMore(false);
    }

    public void disableLoadMore() {
        setLoadingMoreEnabled(false);
    }

    public void disableRefresh() {
        setPullRefreshEnabled(false);
    }

    // The end of a refresh.

    public void stopRefresh() {
        refreshComplete();
    }

    public void stopRefreshing() {
        refreshComplete();
    }

    public void finishRefresh() {
        refreshComplete();
    }

    public void hideLoadingView() {
        refreshComplete();
    }

    // The end of loading a page.

    public void stopLoadMore() {
        loadMoreComplete();
    }

    public void finishLoadMore() {
        loadMoreComplete();
    }

    public void finishLoading() {
        loadMoreComplete();
    }

    // The start of a refresh, as setRefreshing(true).

    public void startRefresh(boolean refreshing) {
        setRefreshing(refreshing);
    }

    public void setLoading(boolean loading) {
        setRefreshing(loading);
    }

    public void setLoadingEnabled(boolean loading) {
        setRefreshing(loading);
    }

    /** Ends any refresh or page load and clears the no-more state. */
    public void reset() {
        refreshComplete();
        loadMoreComplete();
    }

    public void resetState() {
        reset();
    }

    /** Drops the refresh header row from the adapter. */
    public void hideRefreshHeader() {
        MultiTypeAdapter adapter = getMultiTypeAdapter();
        if (adapter != null) {
            adapter.setHasHeader(false);
        }
    }

    /** Drops the load-more footer row from the adapter. */
    public void hideLoadMoreFooter() {
        MultiTypeAdapter adapter = getMultiTypeAdapter();
        if (adapter != null) {
            adapter.setHasFooter(false);
        }
    }

    public void hideFooter() {
        hideLoadMoreFooter();
    }
}
