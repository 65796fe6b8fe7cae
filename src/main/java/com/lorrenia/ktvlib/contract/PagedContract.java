package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

public interface PagedContract {

    interface PagedView extends BasePresenter {

        void showLoading();

        void hideLoading();

        String getSubtitle();
    }

    interface PagedListener<T> {

        void onLoadStart();

        /**
         * Items are typed by T here, unlike the Object lists of the other list contracts.
         */
        void onItemsLoaded(List<T> items);

        void setRefreshing(boolean refreshing);

        void onEmpty();

        void onLoadError(int code, String message);

        void onRefreshEnd();

        void onLoadComplete();
    }
}
