/*
 * Pairs a member-less view type extending BasePresenter with a generic search list view that shows
 * items, refresh state, empty state, loading end and coded errors.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.framework.base.BasePresenter;

import java.util.List;

public interface SearchContract {

    interface SearchView extends BasePresenter {
    }

    interface SearchListView<T> {
        void showItems(List<T> list);

        void setRefreshing(boolean refresh);

        void hideEmpty();

        void showEmpty();

        void hideLoading();

        void showErrorCode(int code, String msg);
    }
}
