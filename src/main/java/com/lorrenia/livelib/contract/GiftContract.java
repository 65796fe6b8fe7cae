/*
 * Groups two gift contracts: a member-less view type extending BasePresenter, and a list view that
 * shows a task response, an empty state or an error.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.livelib.bean.LevelTaskResponse;

public interface GiftContract {

    interface GiftView extends BasePresenter {
    }

    interface GiftListView<T> {
        void showGift(LevelTaskResponse response);

        void showEmpty();

        void showError();
    }
}
