/*
 * Tag contracts: a view extending BasePresenter that can show and hide loading, and a generic list
 * view for items, refresh state, empty state, loading end and coded errors.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.framework.base.BasePresenter;

import java.util.List;

public interface TagContract {

    interface TagView extends BasePresenter {
        void  showLoading();
        void hideLoading();

    }

    interface TagListView<T> {
        void showItems(List<T> list);

        void setRefreshing(boolean refresh);

        void hideEmpty();

        void showEmpty();

        void hideLoading();

        void showErrorCode(int code, String msg);
    }
}
