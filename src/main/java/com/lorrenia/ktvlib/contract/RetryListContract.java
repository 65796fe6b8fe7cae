/*
 * Extends the refresh-list pair, adding retry and load-failure callbacks to the listener only.
 */
package com.lorrenia.ktvlib.contract;

public interface RetryListContract extends RefreshListContract {

    interface RetryListView extends RefreshListView {

    }

    interface RetryListListener extends RefreshListListener {

        void onRetry();

        void onLoadFailed();
    }
}
