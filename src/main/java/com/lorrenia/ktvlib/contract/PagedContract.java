package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

public interface PagedContract {

    interface PagedView extends BasePresenter {

        void showLoading();

        void hideLoading();

        String getSubtitle();

        /** Loads the first page again: showLoading. */
        default void refresh() {
            showLoading();
        }

        /** Loads the next page: hideLoading. */
        default void loadMore() {
            hideLoading();
        }

        /** The ranking's explanation: its subtitle. */
        default String getReason() {
            return getSubtitle();
        }
    }

    interface PagedListener<T> {

        /** A load of the first page starts. */
        void onRefreshStart();

        /** The ranking has an explanation to show (getReason). */
        void onError();

        default void onLoadStart() {
            onRefreshStart();
        }

        /**
         * Items are typed by T here, unlike the Object lists of the other list contracts.
         */
        void onItemsLoaded(List<T> items);

        void setRefreshing(boolean refreshing);

        void onEmpty();

        void onLoadError(int code, String message);

        default void onRefreshEnd() {
            onError();
        }

        void onLoadComplete();
    }
}
