/*
 * Keeps the song list of one KTV room in step with the server and hands it to a SongListListener
 * view. start() and showLoading() fetch the first page through a cached request. hideLoading()
 * fetches the next page with the cursor saved from the last response. addSongs() sends one delete
 * request for the given songs and then reloads from the first page. The songs list and nextCursor
 * are shared state that each successful response builds up, and destroy() disposes of every
 * request held in disposables.
 */
package com.lorrenia.ktvlib.presenter;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.bean.RoomBean;
import com.lorrenia.ktvlib.contract.SongListContract;
import com.lorrenia.ktvlib.network.ApiService;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.general.bean.RoomEditSongBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.SongList;

import io.reactivex.Observer;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import retrofit2.Response;

public final class JukeboxPresenter implements SongListContract.SongListView {
    private final String tag = getClass().getSimpleName();
    /**
     * Resolved on first use through HttpClientProvider. Kotlin's lazy is synchronized by default,
     * so every call returns the same KtvApiClient.
     */
    private final Lazy httpClientLazy = LazyKt.lazy(HttpClientProvider.INSTANCE);
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    private final RoomBean room;
    /**
     * Holds the pages loaded so far. Only a reset load clears it, so load-more responses append to
     * it.
     */
    private final ArrayList<SongBean> songs;
    private final SongListContract.SongListListener view;
    /**
     * Cursor returned with the last page. A null or empty value stops load-more before any request
     * is made.
     */
    private String nextCursor;

    public JukeboxPresenter(SongListContract.SongListListener view, RoomBean roomBean) {
        this.songs = new ArrayList();
        this.view = view;

        this.room = roomBean;
    }

    @Override
    public void start() {
        loadSongs(true);
    }

    @Override
    public void destroy() {
        disposables.clear();
    }

    @Override
    public void showLoading() {
        loadSongs(true);
    }

    @Override
    public void hideLoading() {
        loadSongs(false);
    }

    @Override
    public void addSongs(Set<SongBean> datas) {
        // An empty set sends nothing. Otherwise the song ids are copied into a list and sent with
        // the room id in a single delete request.
        if (!datas.isEmpty()) {
            Collection ids = new ArrayList(datas.size());

            for (SongBean bean : datas) {
                ids.add(bean.id);
            }

            ArrayList songIds = new ArrayList(ids);
            ApiService service = getHttpClient().getApiService();
            disposables.add(service
                    .deleteRoomSongs(new RoomEditSongBean(room.id, songIds))
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object value) {
                            this.onResponse((Response) value);
                        }

                        public final void onResponse(Response<Void> it) {
                            // Any response reloads the first page, which replaces the whole list.
                            loadSongs(true);
                            view.onError();
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object value) {
                            this.onFailure((Throwable) value);
                        }

                        public final void onFailure(Throwable it) {
                            // Failures are only logged, and the list is left as it was.
                            LogUtils2.error(tag, it.getMessage());
                        }
                    }));
        }
    }

    private final void loadSongs(final boolean reset) {
        ApiObserver observer = new ApiObserver<SongList>() {
            @Override
            public void onSuccess(SongList model) {
                // A reset drops the earlier pages, and otherwise the new page is appended. The
                // cursor is replaced either way, so the next load-more continues from this page.
                if (reset) {
                    songs.clear();
                }

                songs.addAll((Collection) model.song_list);
                nextCursor = model.callback;
            }

            @Override
            public void onFinish() {
                view.setRefreshing(false);
                // setRefreshing(false) is sent in every case. When isEmitted() reports a response,
                // an empty list goes to onRefreshStart and a non-empty one to onSongsLoaded. When
                // it reports none, the view gets onEmpty.
                if (this.isEmitted()) {
                    if (songs.isEmpty()) {
                        view.onRefreshStart();
                    } else {
                        view.onSongsLoaded(songs);
                    }
                } else {
                    view.onEmpty();
                }

                LogUtils2.debug(tag, "onFinish");
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.debug(tag, "onApiError " + code + ", " + message);
            }

            @Override
            public void onNetworkError() {
                LogUtils2.debug(tag, "onNetError");
            }
        };
        // Loading more needs a cursor from the previous page.
        boolean noCursor;
        // For example, hideLoading() with nextCursor null or of length 0 only calls
        // setRefreshing(false) and returns without a request.
        if (!reset) {
            CharSequence cursor = nextCursor;
            if (cursor != null) {
                noCursor = cursor.length() == 0;
            } else {
                noCursor = true;
            }

            if (noCursor) {
                view.setRefreshing(false);
                return;
            }
        }

        if (reset) {
            // The first page goes through a cache keyed by room id, so room id 42 gives the key
            // "ktv_jukebox_42". The type token supplies the SongList type to that cache
            // transformer.
            getHttpClient().getApiService().ktvJukeboxSongLibrary(room.id, 0, 0)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .compose(CacheTransformers.cacheTransformer("ktv_jukebox_" + room.id, (new SongListTypeToken()).getType()))
                    .subscribe((Observer) observer);
        } else {
            // Load-more is not cached and depends on nextCursor alone.
            getHttpClient().getApiService().ktvJukeboxSongLibraryMore(nextCursor)
                    .compose(CacheTransformers.getIoToMainTransformer())
                    .subscribe((Observer) observer);
        }

        // Tracked so that destroy() can dispose of it, because clear() disposes every disposable
        // held.
        disposables.add(observer.getDisposable());
    }

    private final HttpClient getHttpClient() {
        Lazy lazy = this.httpClientLazy;
        return (HttpClient) lazy.getValue();
    }

    /**
     * Zero-argument Kotlin function object passed to LazyKt.lazy, and super(0) records its arity.
     */
    private static final class HttpClientProvider extends Lambda<HttpClient> implements Function0<HttpClient> {
        public static final HttpClientProvider INSTANCE = new HttpClientProvider();

        @Override
        public final HttpClient invoke() {
            return HttpClient.KtvApiClient;
        }

        HttpClientProvider() {
            super(0);
        }
    }

    /**
     * The empty subclass lets Gson capture the generic SongList type at runtime.
     */
    public static final class SongListTypeToken extends TypeToken<SongList> {
    }
}
