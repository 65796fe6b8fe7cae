package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

import java.util.List;

/**
 * Room search: the presenter searches rooms by keyword a page at a time.
 */
public interface SearchRoomContract {

    interface Presenter extends BasePresenter {

        /** Searches the keyword from the first page. */
        void setTitle(String keyword);

        /** Reloads the first page of the current keyword. */
        void showLoading();

        /** Fetches the next page. */
        void hideLoading();
    }

    interface SearchRoomView extends Presenter {
    }

    interface SearchRoomListener {

        void setRefreshing(boolean hasMore);

        void onLoadComplete();

        void onEmpty();

        void onItemsLoaded(List<Object> items);
    }

    interface View extends SearchRoomListener {
    }
}
