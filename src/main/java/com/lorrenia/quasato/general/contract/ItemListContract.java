/*
 * Declares the contract between a paged list screen and its presenter. The view shows, appends,
 * loads or reports empty or failed item lists, and the presenter offers refresh and loadMore.
 */
package com.lorrenia.quasato.general.contract;

import com.lorrenia.framework.base.BasePresenter;

import java.util.List;

/**
 * 列表页面 Contract
 */
public interface ItemListContract {

    /**
     * 具有新列表页面的一般行为
     */
    interface ItemListView<T> {

        void showError(String errorMessage);

        void showItems(List<T> items);

        void appendItems(List<T> items);

        void setHasMore(boolean hasMore);

        void showLoading();

        void hideLoading();

        void showEmpty();

    }

    /**
     * 具有新列表 Presenter 的一般行为
     */
    interface ItemListPresenter extends BasePresenter {

        void refresh();

        void loadMore();

    }
}
