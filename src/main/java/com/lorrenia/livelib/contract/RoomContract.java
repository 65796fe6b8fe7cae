/*
 * Pairs a member-less view type extending BasePresenter with a generic room list view that shows
 * items, empty state, toasts, loading end and coded errors.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.framework.base.BasePresenter;

import java.util.List;

public interface RoomContract {

    interface RoomView extends BasePresenter {
    }

    interface RoomListView<T> {
        void showItems(List<T> list);

        void showEmpty();

        void showToast(String msg);

        void hideLoading();

        void showErrorCode(int code, String msg);
    }
}
