/*
 * Defines the calls between the live hall screen and its presenter. The view shows loading, lives,
 * errors and paging state. The presenter is a lifecycle observer that refreshes, pages, tracks
 * visibility, reports clicks and loads lists as an Observable.
 */
package com.lorrenia.livelib.contract;

import com.lorrenia.livelib.bean.LiveListResponse2;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface LiveHallContract {
    /**
     * Shared sentinel instance; EmptyHolder's constructor is private, so this is the only instance
     * there is.
     */
    EmptyHolder EMPTY_HOLDER = EmptyHolder.INSTANCE;

    interface LiveHallView {
        void reload();

        void showLoading();

        void finishRefresh();

        void hideLoadMore();

        void finishLoadMore(boolean noMore);

        void showError(short errCode);

        void showLives(List<Object> lives);
    }

    interface Callback2 {
        void onReady();
    }

    interface Refresher {
        void refreshByLocation();
    }

    /**
     * Extends LifecycleObserver so a fragment can register it on its own Lifecycle and pass it
     * lifecycle events.
     */
    interface Presenter extends android.arch.lifecycle.LifecycleObserver {
        void refresh();

        void loadMore();

        void setUserVisible(boolean visible);

        void onFirstVisible(boolean firstVisible);

        void reportClick(String eventId, String actionName, String pageId, String actionId, Map<String, ? extends Object> extraData);

        Observable<LiveListResponse2> loadLives(boolean isLoadMore);
    }

    final class EmptyHolder {

        static final EmptyHolder INSTANCE;

        private EmptyHolder() {

        }

        static {
            INSTANCE = new EmptyHolder();
        }
    }
}
