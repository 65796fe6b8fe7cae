/*
 * Pairs a view that can only show loading with a listener for refresh start, untyped item lists,
 * the refreshing flag, empty, error and completion.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

public interface LoadableListContract {

    interface LoadableListView extends BasePresenter {

        void showLoading();
    }

    interface LoadableListListener {

        void onRefreshStart();

        void onItemsLoaded(List<Object> items);

        void setRefreshing(boolean refreshing);

        void onEmpty();

        void onError();

        void onLoadComplete();
    }
}
