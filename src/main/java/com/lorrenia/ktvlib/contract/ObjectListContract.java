/*
 * Pairs a paged list view with a listener for refresh start, untyped items, the refreshing flag,
 * empty, error and completion. The view's refresh and loadMore defaults map directly onto
 * showLoading and hideLoading, so implementers supply only those two.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

public interface ObjectListContract {

    interface ObjectListView extends BasePresenter {

        void showLoading();

        void hideLoading();

        /** Loads the first page again: showLoading. */
        default void refresh() {
            showLoading();
        }

        /** Loads the next page: hideLoading. */
        default void loadMore() {
            hideLoading();
        }
    }

    interface ObjectListListener {

        void onRefreshStart();

        void onItemsLoaded(List<Object> items);
        void setRefreshing(boolean refreshing);

        void onEmpty();

        void onError();

        void onLoadComplete();
    }
}
