/*
 * Pairs a view and a presenter for a playlist screen: the presenter, a BasePresenter, takes
 * refresh, load-more and item-selection requests, and the view is told to toggle an empty state
 * and to show user briefs, artists, artist labels, or name-and-detail text for info or errors.
 */
package com.lorrenia.quasato.contract;

import com.lorrenia.framework.base.BasePresenter;
import com.lorrenia.quasato.bean.PlaylistData.ArtistLabel;
import com.lorrenia.quasato.bean.PlaylistData.Artist;
import com.lorrenia.quasato.bean.search.UserBrief;

import java.util.List;

public interface PlaylistContract {

    interface View2 {
        void showEmpty();

        void hideEmpty();

        void showSongs(List<UserBrief> users);

        void showPlaylistInfo(String name, String detail);

        void showPlaylists(List<Artist> items);

        void showPlaylistError(String name, String detail);

        void showRecommended(List<ArtistLabel> labels);
    }

    interface Presenter extends BasePresenter {
        void refresh();

        void loadMore();

        /**
         * Selection passes a URL and a display name, both as plain strings.
         */
        void onItemSelected(String url, String name);
    }
}
