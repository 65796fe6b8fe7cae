/*
 * Pairs a list view with loading, empty and hide-loading states with a listener for refresh start,
 * untyped item lists, the refreshing flag, errors and completion.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

public interface ItemListContract {

    interface ItemListView extends BasePresenter {

        void showLoading();

        void showEmpty();

        void hideLoading();
    }

    interface ItemListListener {

        void onRefreshStart();

        void onItemsLoaded(List<Object> items);

        void setRefreshing(boolean refreshing);

        void onError();

        void onLoadComplete();
    }
}
