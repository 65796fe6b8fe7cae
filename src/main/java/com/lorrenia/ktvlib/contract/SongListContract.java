/*
 * Pairs a song list view with a listener for refresh start, the refreshing flag, empty and error.
 * The view takes songs as a Set, while the listener receives them as a List.
 */
package com.lorrenia.ktvlib.contract;

import com.lorrenia.framework.mvp.BasePresenter;
import com.lorrenia.quasato.general.bean.SongBean;

import java.util.List;
import java.util.Set;

public interface SongListContract {

    interface SongListView extends BasePresenter {

        void showLoading();

        void hideLoading();

        void addSongs(Set<SongBean> songs);
    }

    interface SongListListener {

        void onRefreshStart();

        void onSongsLoaded(List<SongBean> songs);
        void setRefreshing(boolean refreshing);

        void onEmpty();

        void onError();
    }
}
