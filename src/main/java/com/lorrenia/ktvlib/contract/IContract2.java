package com.lorrenia.ktvlib.contract;

import java.util.List;

/**
 * A lobby tab of one type (rooms or users), paged from the lobby endpoint.
 */
public interface IContract2 {

    interface IView extends HContract.HView, LobbyListContract.Presenter {
    }

    interface IListener {

        void onRefreshStart();

        void onItemsLoaded(List<Object> items);

        /** Whether another page can be loaded. */
        void setRefreshing(boolean hasMore);

        /** The network failed. */
        void onRetry();

        /** The server answered an error. */
        void onLoadFailed();

        void onLoadComplete();

        void onEmpty();
    }
}
