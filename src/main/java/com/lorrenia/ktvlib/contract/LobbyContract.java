package com.lorrenia.ktvlib.contract;

import java.util.List;

/**
 * The lobby's room lists (hot, chorus, queue, multi-guest and friends' rooms), loaded a page at a
 * time from the lobby endpoint.
 */
public interface LobbyContract {

    interface Presenter extends HContract.HView, LobbyFriendsContract.Presenter {
    }

    interface View {

        /** Called as a load starts from the first page. */
        void onEmpty();

        /** Items are untyped: banners, labels and room or friend lists. */
        void onItemsLoaded(List<Object> items);

        void setRefreshing(boolean hasMore);

        void onLoadComplete();
    }

    interface LobbyListener extends View {

        void onRefreshStart();
    }
}
