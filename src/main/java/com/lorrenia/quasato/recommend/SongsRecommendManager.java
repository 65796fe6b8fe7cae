/*
 * Process-wide holder for recommended songs, which the recommendation screen reads synchronously
 * from memory. loadSongs first reads a disk cache entry. A non-empty cached list is used at once,
 * and it is refreshed from the network when the stored timestamp is older than the refresh
 * interval. An empty cached value, or a cache read that delivers nothing, triggers a network fetch
 * instead. A successful fetch replaces the in-memory list, writes the disk cache and stores the
 * current time. loadSongs also calls AdManager2.getAdList for the record-exit slot.
 */
package com.lorrenia.quasato.recommend;

import com.google.gson.reflect.TypeToken;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.framework.utils.time.TimeUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.magicad.AdManager2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class SongsRecommendManager {

    private static SongsRecommendManager instance;
    private String tag = "SMSongsRecommendManager";

    private CompositeDisposable disposables;

    /**
     * Starts as an empty list and is only ever replaced by non-empty lists, so it never becomes
     * null. getCachedSongs returns this live reference rather than a copy.
     */
    private List<SongList.Song> cachedSongs;

    private SongsRecommendManager() {
        initDisposables();
        cachedSongs = new ArrayList<>();
    }

    public static SongsRecommendManager getInstance() {
        if (instance == null) {
            instance = new SongsRecommendManager();
        }
        return instance;
    }

    /**
     * Creates the container only when it is missing. Both load methods call this before
     * subscribing.
     */
    private void initDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }

    public boolean hasCachedSongs() {
        return cachedSongs != null && !cachedSongs.isEmpty();
    }

    public List<SongList.Song> getCachedSongs() {
        return cachedSongs;
    }

    public void loadAd() {
        AdManager2.getInstance().getAdList(ResourceUtils.getInteger2(R.integer.mid_record_exit));
    }

    /**
     * Reads the disk cache entry that fetchSongsRecommend writes. The cache transformer moves the
     * read off the main thread and delivers the result on the main thread.
     */
    public void loadSongs() {
        initDisposables();

        ApiObserver<SongList> subscriber = new ApiObserver<SongList>() {

            @Override
            public void onSuccess(SongList data) {
                LogUtils2.info(tag, "data=" + JsonUtils.toJson(data));
                if (data != null
                        && data.song_list != null && !data.song_list.isEmpty()) {
                    cachedSongs = data.song_list;
                    // Refresh from the network once the cached list is older than 30 minutes
                    if (TimeUtils.isIntervalPassed(QuasaToApplication.getInstance().getAppDataUtils().getLong("songs_recommend_time", 0L), 30 * 60 * 1000)) {
                        fetchSongsRecommend();
                    }
                } else {
                    fetchSongsRecommend();
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onFinish() {
                LogUtils2.info(tag, "onFinish  isSuccess=" + isEmitted());
                // Falls back to the network when isEmitted reports false; this covers a cache read
                // that finished without ever calling onSuccess.
                if (!isEmitted()) {
                    fetchSongsRecommend();
                }
            }

            @Override
            public void onNetworkError() {
                LogUtils2.warn("", "onNetError");
            }
        };
        CacheTransformers.<SongList>getCache(
                "cache_songs_recommend_datas",
                new TypeToken<SongList>() {
                }.getType())
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(subscriber);
        // The cache read's disposable is added to the shared container.
        disposables.add(subscriber.getDisposable());
        AdManager2.getInstance().getAdList(ResourceUtils.getInteger2(R.integer.mid_record_exit));
    }

    /**
     * Fetches songs from the network. Only a non-empty result replaces the in-memory list, is
     * written under the same key that loadSongs reads, and stamps the current time for the refresh
     * check. Failures and empty results leave the previous list unchanged.
     */
    private void fetchSongsRecommend() {
        initDisposables();
        ApiObserver<SongList> subscriber = new ApiObserver<SongList>() {

            @Override
            public void onSuccess(SongList songList) {
                LogUtils2.info(tag, "" + JsonUtils.toJson(songList));
                if (songList != null
                        && songList.song_list != null && !songList.song_list.isEmpty()) {
                    cachedSongs = songList.song_list;
                    DataCache.getInstance().put("cache_songs_recommend_datas", songList);
                    QuasaToApplication.getInstance().getAppDataUtils().putLong("songs_recommend_time", System.currentTimeMillis());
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
        // observeOn delivers the result on the main thread, so cachedSongs is replaced on that
        // thread.
        QuasaToApplication.getInstance().getApiClient().getSongRecommend()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
