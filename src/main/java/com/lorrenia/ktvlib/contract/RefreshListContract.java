/*
 * Pairs a list view with loading toggles with a listener for refresh start, untyped items, the
 * refreshing flag, empty and completion. RetryListContract extends this pair.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

public interface RefreshListContract {

    interface RefreshListView extends BasePresenter {

        void showLoading();

        void hideLoading();
    }

    interface RefreshListListener {

        void onRefreshStart();

        void onItemsLoaded(List<Object> items);
        void setRefreshing(boolean refreshing);

        void onEmpty();

        void onLoadComplete();
    }
}
