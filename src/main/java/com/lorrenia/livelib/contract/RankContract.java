/*
 * Callbacks for a generic rank list view: items, refresh state, empty state, loading, and an error
 * code with message.
 */
package com.lorrenia.livelib.contract;

import java.util.List;

public interface RankContract {

    interface RankListView<T> {
        void showItems(List<T> list);

        void setRefreshing(boolean refresh);

        void hideErrorView();

        void showEmpty();

        void hideLoading();

        void showErrorCode(int code, String msg);


    }
}
