package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;

/**
 * A paged lobby list: the presenter reloads from the first page (showLoading) or fetches the next
 * one (hideLoading); the list page is its LobbyListener.
 */
public interface HContract {

    interface HView extends BasePresenter {

        void showLoading();

        void hideLoading();

        /** Drops the loads in flight: the presenter's stop. */
        default void dispose() {
            stop();
        }
    }

    interface HListener extends LobbyContract.LobbyListener {
    }
}
