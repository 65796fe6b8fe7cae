/*
 * Runs KTV song search for a search screen and adds or removes songs in a room. showMessage starts
 * a new search at page 1, showLoading fetches and appends the next page for the same keyword, and
 * showAddResult adds or deletes one song. markSongs uses addedSongIds to flag results that are
 * already added, and each successful add or delete updates that list. stop clears every tracked
 * subscription.
 */
package com.lorrenia.quasato.ktv.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SearchSongResult;
import com.lorrenia.quasato.ktv.search.KtvSearchContract;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class SearchSongPresenter implements KtvSearchContract.SearchView {
    private static final String TAG = SearchSongPresenter.class.getSimpleName();
    private int page = 1;
    private String keyword;
    private KtvSearchContract.SearchCallback<List<SearchSong>> view;
    private CompositeDisposable disposables;
    private List<SearchSong> songs;
    private List<String> addedSongIds;

    public SearchSongPresenter(KtvSearchContract.SearchCallback<List<SearchSong>> view, List<String> added) {
        this.view = view;
        disposables = new CompositeDisposable();
        // A null list is replaced by an empty one; otherwise the caller's own list is kept and
        // changed here, so the caller sees every add and removal.
        addedSongIds = added == null ? new ArrayList<>(): added;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        disposables.clear();
    }

    @Override
    public void showMessage(String keywords) {
        // The keyword is kept so that showLoading can request later pages of the same search.
        keyword = keywords;
        view.onSearchCancel();
        ApiObserver<SearchSongResult> subscriber = new ApiObserver<SearchSongResult>() {
            @Override
            public void onSuccess(SearchSongResult model) {
                markSongs(model, page);
                // When suggestions are present, only the first one is passed to onSearchFailed,
                // before the songs are shown.
                if (model.hasSuggest())
                    view.onSearchFailed(model.suggest.get(0));
                // Recommended songs take precedence and go to onMoreResults. Otherwise the plain
                // list is shown and a success click event with the keyword is logged.
                if (model.hasRecSongs()) {
                    songs = model.recSongs;
                    view.onMoreResults(songs);
                } else {
                    songs = model.songs;
                    view.onSearchSuccess(songs);
                    Map<String, Object> map = new HashMap<>();
                    map.put("keyword", keyword);
                    EventLogger.getInstance().logClick("search_result", "show_search_result_song_success", null, map);
                }
            }

            @Override
            public void onFinish() {
                view.onSearchFinish();
            }

            // A server error is reported through onSearchStart and a network error through
            // onLoadMore, without passing on the code or message.
            @Override
            public void onFailure(int code, String message) {
                view.onSearchStart();
            }

            @Override
            public void onNetworkError() {
                view.onLoadMore();
            }
        };
        // Resetting the page before the request makes the map step and onSuccess mark this
        // search's songs as page 1.
        page = 1;
        LogUtils2.log(TAG, "devuser-->ktvSearchSongs");
        QuasaToApplication.getInstance().getAppComponent().getApiService().ktvSearchSongs(keywords, page, 0)
                    .map(new Function<SearchSongResult, SearchSongResult>() {
                        @Override
                        public SearchSongResult apply(SearchSongResult searchSongsBean) throws Exception {
                            markSongs(searchSongsBean, page);
                            return searchSongsBean;
                        }
                    })
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }

    @Override
    public void showLoading() {
        ApiObserver<SearchSongResult> subscriber = new ApiObserver<SearchSongResult>() {
            private boolean hasMore = true;

            @Override
            public void onSuccess(SearchSongResult model) {
                // This appends to songs from the last showMessage success; with no earlier
                // success, it starts from an empty list.
                if (songs == null) songs = new ArrayList<>();
                // A page counts as the last only when it has neither recommendations nor plain
                // songs; for example, an empty songs list sets hasMore to false, and onFinish
                // passes that to the view.
                hasMore = model.hasRecSongs() || (model.songs != null && !model.songs.isEmpty());
                if (model.hasRecSongs()) {
                    songs.addAll(model.recSongs);
                    view.onMoreResults(songs);
                } else {
                    songs.addAll(model.songs);
                    view.onSearchSuccess(songs);
                }
            }

            @Override
            public void onFinish() {
                view.setHasMore(hasMore);
            }

            @Override
            public void onFailure(int code, String message) {
                // Undoing the increment means the next call asks for the same page again: a failed
                // page 2 drops the counter back to 1, and the retry requests 2.
                page--;
            }

            @Override
            public void onNetworkError() {
                page--;

            }
        };
        // Advancing the page before the request makes the map step label the new songs with the
        // next number, for example 2 after 1.
        page++;
        LogUtils2.log(TAG, "devuser-->ktvSearchSongs-loadMore");
        QuasaToApplication.getInstance().getAppComponent().getApiService().ktvSearchSongs(keyword, page, 0)
                    .map(new Function<SearchSongResult, SearchSongResult>() {
                        @Override
                        public SearchSongResult apply(SearchSongResult searchSongsBean) throws Exception {
                            markSongs(searchSongsBean, page);
                            return searchSongsBean;
                        }
                    })
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(subscriber);
        disposables.add(subscriber.getDisposable());
    }

    @Override
    public void showAddResult(boolean isAdded, long roomId, String songId) {
        // An empty id is ignored, with no request and no view callback.
        if (TextUtils.isEmpty(songId)) return;
        final ApiObserver<Response<Void>> subscriber = new ApiObserver<Response<Void>>() {
            @Override
            public void onSuccess(Response<Void> model) {
                // isAdded is the state before the call, so the view is told the opposite, and the
                // id list is brought in line so that later results are marked correctly.
                view.onQueryChanged(songId, !isAdded);
                if (isAdded) {
                    try {
                        synchronized (addedSongIds) { addedSongIds.remove(songId); }
                    } catch (Exception ignore) {
                    }
                } else {
                    if (!TextUtils.isEmpty(songId))
                        synchronized (addedSongIds) { addedSongIds.add(songId); }
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onNetworkError() {
            }
        };
        // A song that is not yet added goes to addRoomSongs and an added one goes to
        // deleteRoomSongs, each as a one-element id list for the room.
        if (!isAdded) {
            ArrayList<String> songIds = new ArrayList<>();
            songIds.add(songId);
            QuasaToApplication.getInstance().getAppComponent().getApiService().addRoomSongs(new RoomEditSongBean(roomId, songIds))
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(subscriber);
        } else {
            ArrayList<String> songIds = new ArrayList<>();
            songIds.add(songId);
            QuasaToApplication.getInstance().getAppComponent().getApiService().deleteRoomSongs(new RoomEditSongBean(roomId, songIds))
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(subscriber);
        }
        disposables.add(subscriber.getDisposable());
    }

    /**
     * Labels each song with the given page and its index, using recommendations when present and
     * the plain list otherwise, and flags recommendations as such. A song whose id is in
     * addedSongIds is marked added with add state 2; for example, on page 3 the fifth song gets
     * page 3 and position 4. Other songs are left as they arrived, and every song id must be
     * non-null.
     */
    private void markSongs(SearchSongResult model, int page) {
        // The lock is held for the whole pass because showAddResult's callbacks change the same
        // list under the same lock.
        synchronized (addedSongIds) {
        List<SearchSong> originalSongs;
        if (model.hasRecSongs()) {
            originalSongs = model.recSongs;
            int size = originalSongs.size();
            for (int i = 0; i < size; ++i) {
                SearchSong song = originalSongs.get(i);
                song.setPage(page);
                song.setPos(i);
                song.setRecommend(true);
                for (String added : addedSongIds) {
                    if (song.id.equals(added)) {
                        song.setAdded(true);
                        song.setAddState(2);
                        break;
                    }
                }
            }
        } else {
            originalSongs = model.songs;
            int size = originalSongs.size();
            for (int i = 0; i < size; ++i) {
                SearchSong song = originalSongs.get(i);
                song.setPage(page);
                song.setPos(i);
                for (String added : addedSongIds) {
                    if (song.id.equals(added)) {
                        song.setAdded(true);
                        song.setAddState(2);
                        break;
                    }
                }
            }
        }
        }
    }
}
