/*
 * Minimal list pair: a view that shows loading and a listener for refresh start and untyped items.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

public interface SimpleListContract {

    interface SimpleListView extends BasePresenter {

        void showLoading();
    }

    interface SimpleListListener {

        void onRefreshStart();

        void onItemsLoaded(List<Object> items);
    }
}
