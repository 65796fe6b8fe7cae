/*
 * Pairs a list view that has a title and loading toggles with a listener for untyped items, the
 * refreshing flag, empty and completion.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

public interface TitledListContract {

    interface TitledListView extends BasePresenter {

        void setTitle(String title);

        void showLoading();

        void hideLoading();
    }

    interface TitledListListener {

        void onItemsLoaded(List<Object> items);

        void setRefreshing(boolean refreshing);

        void onEmpty();

        void onLoadComplete();
    }
}
