/*
 * Keeps a chat room's song list as one shared singleton. Songs are added, removed and picked for
 * playing, and each song is downloaded one at a time. The list is cached under a key built from
 * the user and the room type. loadRoom reads that cache on an IO thread through
 * RoomSongListSubscriber, and every later add, remove, clear or finished download writes it back
 * through RoomSongSaver. startNextDownload takes the next queued id and hands the song to
 * RoomSongDownloadManager. SongDownloadCallback then records progress and the result, notifies
 * listeners and calls startNextDownload again, so the queue drains one song after another.
 */
package com.lorrenia.quasato.online.helper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.DataCache;
import com.lorrenia.framework.utils.rxcache.DisposingObserver;
import com.lorrenia.quasato.general.bean.ArtistSongs;
import com.lorrenia.quasato.general.bean.SearchSong;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.bean.SongList;
import com.lorrenia.quasato.online.bean.RoomSongBean;
import com.lorrenia.quasato.online.bean.RoomSongListBean;
import com.lorrenia.quasato.user.UserManager;

import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 在线聊天室点歌管理器
 */

public final class RoomSongManager {
    /**
     * The single shared instance; the constructor is private, and all state below is static, so
     * every caller sees the same list.
     */
    public static final RoomSongManager INSTANCE = new RoomSongManager();

    private static final String TAG = RoomSongManager.class.getSimpleName();

    @NonNull
    private final static Lazy mSongList$delegate = LazyKt.lazy(SongListFactory.INSTANCE);
    /**
     * Song now chosen for singing; compared with other songs by id only.
     */
    private static SongList.Song mCurrentSong;
    /**
     * -1 means nothing has been chosen. playSong stores a position in the full list, while
     * playNext stores a position in the list from getPlayableSongs.
     */
    private static int mSingIndex = -1;
    @NonNull
    private final static ArrayList<ProgressListener> progressListeners = new ArrayList<>();
    @NonNull
    private final static Lazy mProgressMap$delegate = LazyKt.lazy(ProgressMapFactory.INSTANCE);
    @NonNull
    private final static Lazy mSongResponseMap$delegate = LazyKt.lazy(SongResponseMapFactory.INSTANCE);
    @NonNull
    private final static Lazy mSongInDownloadQueue$delegate = LazyKt.lazy(DownloadQueueFactory.INSTANCE);
    private static RoomSongDownloadManager downloader;
    private static SongChangeListener songChangeListener;
    /**
     * True while a download runs; startNextDownload does nothing while it is set, which keeps
     * downloads one at a time.
     */
    private static boolean downloading;
    /**
     * Song handed to the downloader last; the callback files progress and results under its id.
     */
    private static SongList.Song downloadingSong;
    /**
     * Used by playNext: 0 plays in order, 2 picks at random, and any other value keeps the current
     * song.
     */
    private static int playMode = 0;

    @NonNull
    private static String roomType = "";

    /**
     * 进入房间
     *
     * @param roomType 房间类型
     */
    public void loadRoom(@NonNull String roomType) {
        // Set before requestRoomSongs, because buildCacheKey reads it.
        RoomSongManager.roomType = roomType;
        // Clears a flag that may be left over from an earlier room, so the next add can start a
        // download.
        downloading = false;
        requestRoomSongs();
    }

    /**
     * Cancels the downloader and empties the collections and current songs. playMode, roomType and
     * mSingIndex keep their values.
     */
    public void release() {
        if (downloader != null) {
            downloader.cancel();
        }
        if (downloader != null) {
            downloader.setCallback(null);
        }
        downloader = null;
        progressListeners.clear();
        getSongList().clear();
        getProgressMap().clear();
        getSongResponseMap().clear();
        getSongInDownloadQueue().clear();
        mCurrentSong = null;
        downloadingSong = null;
        downloading = false;
        songChangeListener = null;
    }

    @NonNull
    private String buildCacheKey() {
        // For user id 42 and room type ktv this gives song_list_cache_key_42_ktv.
        Object[] args = new Object[]{UserManager.INSTANCE.getCurrentUserId(), roomType};
        String result = String.format("song_list_cache_key_%s_%s", Arrays.copyOf(args, args.length));
        Intrinsics.checkExpressionValueIsNotNull(result, "java.lang.String.format(format, *args)");
        return result;
    }

    private void saveSongListAsync() {
        // RoomSongSaver reads the list when it runs on the IO thread, not when this call is made,
        // so it saves whatever the list holds at that later moment.
        Schedulers.io().scheduleDirect(RoomSongManager.RoomSongSaver.INSTANCE);
    }

    private void requestRoomSongs() {
        // The subscriber appends the cached songs to the list rather than replacing it, so songs
        // added before the cache answers stay in front.
        CacheTransformers.getCache(buildCacheKey(), (Type) RoomSongListBean.class).observeOn(Schedulers.io()).subscribe(new RoomSongListSubscriber());
    }

    public void addProgressListener(@Nullable ProgressListener listener) {

        if (listener != null) {
            // A listener already present is not added twice, so it gets each progress event once.
            if (!progressListeners.contains(listener)) {
                progressListeners.add(listener);
            }
        }
    }

    public void removeProgressListener(@Nullable ProgressListener listener) {

        if (listener != null) {
            if (progressListeners.contains(listener)) {
                progressListeners.remove(listener);
            }
        }
    }

    public void setSongChangeListener(@NonNull SongChangeListener listener) {
        songChangeListener = listener;
    }

    @NonNull
    public List<SongList.Song> getPlaylist() {
        return getSongList();
    }

    /**
     * Filters the list, in list order, down to songs whose stored progress has reached 100.
     */
    @NonNull
    public List<SongList.Song> getPlayableSongs() {
        @NonNull
        ArrayList<SongList.Song> songs = new ArrayList<SongList.Song>();
        LogUtils2.info(TAG, "mProgressMap=" + getProgressMap());
        // Without any progress entry no song can be playable, so an empty list is returned at
        // once.
        if (!getSongList().isEmpty() && !getProgressMap().isEmpty()) {
            Iterator iterator = getSongList().iterator();

            while (true) {
                SongList.Song song;
                do {
                    if (!iterator.hasNext()) {
                        return songs;
                    }

                    song = (SongList.Song) iterator.next();
                } while (getProgressMap().get(song.id) == null);

                Integer progress = getProgressMap().get(song.id);
                if (progress == null) {
                    Intrinsics.throwNpe();
                }

                // 只返回已下载完成的歌曲
                if (progress >= 100) {
                    songs.add(song);
                }
            }
        } else {
            return songs;
        }
    }

    public void resetCurrent() {
        mCurrentSong = null;
        mSingIndex = -1;
    }

    public void enqueueDownload(@Nullable SongList.Song song) {

        if (song != null) {
            // The id is queued even if it is already waiting. startNextDownload returns at once
            // while another download runs.
            getSongInDownloadQueue().offer(song.id);
            startNextDownload();
        }
    }

    public void playSong(@Nullable SongList.Song song) {

        if (song != null) {
            // Choosing the same song again changes nothing and sends no notice.
            if (mCurrentSong != null && TextUtils.equals((CharSequence) mCurrentSong.id, (CharSequence) song.id)) {
                return;
            }

            mCurrentSong = song;
            if (getSongList().size() > 0) {
                int i = 0;

                // If the song is not in the list, the loop ends with i equal to the size. For
                // example, a list of 3 with no match leaves mSingIndex at 3.
                for (int size = getSongList().size(); i < size; ++i) {
                    SongList.Song model = getSongList().get(i);

                    if (TextUtils.equals((CharSequence) model.id, (CharSequence) song.id)) {
                        break;
                    }
                }

                mSingIndex = i;
            }

            // The listener is told about the new current song after the index has been updated.
            if (songChangeListener != null && mCurrentSong != null) {
                SongChangeListener listener = songChangeListener;
                if (listener == null) {
                    Intrinsics.throwNpe();
                }

                SongList.Song current = mCurrentSong;
                if (current == null) {
                    Intrinsics.throwNpe();
                }

                listener.onSongChanged(current);
            }
        }
    }

    public void playNext() {
        @NonNull
        List<SongList.Song> songList = getPlayableSongs();
        if (!songList.isEmpty()) {

            // 0：顺序播放；2：随机播放
            switch (playMode) {

                case 0: {
                    // Example: at index 2 in 3 playable songs the index becomes 3, which wraps to
                    // 0. The value that playSong left counts positions in the full list, but here
                    // it is used against this filtered list.
                    ++mSingIndex;
                    if (mSingIndex >= songList.size()) {
                        mSingIndex = 0;
                    }

                    mCurrentSong = songList.get(mSingIndex);
                }
                break;
                case 2: {
                    mSingIndex = DeviceUtils.randomInRange(0, songList.size());
                    mCurrentSong = songList.get(mSingIndex);
                }
                break;

                // Any other mode keeps the current song, but the listener below is still called
                // with it.
                default:

            }
        }

        // This runs even when nothing was playable, so the listener may get the old song again.
        if (songChangeListener != null && mCurrentSong != null) {
            songChangeListener.onSongChanged(mCurrentSong);
        }

        LogUtils2.debug(TAG, "mSingIndex=" + mSingIndex + "; mSongList.size=" + JsonUtils.toJson(mCurrentSong));
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    @Nullable
    public SongList.Song getCurrentSong() {
        return mCurrentSong;
    }

    @Nullable
    public GetUserSongResponse getCurrentSongResponse() {
        // Null until the current song has finished downloading or has been restored from the
        // cache.
        return mCurrentSong != null ? getSongResponseMap().get(mCurrentSong.id) : null;
    }

    @Nullable
    public GetUserSongResponse getSongResponse(@Nullable SongList.Song song) {
        return song != null ? getSongResponseMap().get(song.id) : null;
    }

    public void addSong(@NonNull SongList.Song song) {
        Intrinsics.checkParameterIsNotNull(song, "song");
        // Set when a song with the same id is already in the list.
        boolean isAdd = false;
        Iterator iterator = getSongList().iterator();

        while (iterator.hasNext()) {
            SongList.Song model = (SongList.Song) iterator.next();

            if (TextUtils.equals((CharSequence) model.id, (CharSequence) song.id)) {
                isAdd = true;
                break;
            }
        }

        // Only a new song is appended and queued, so adding the same song twice leaves one entry.
        if (!isAdd) {
            getSongList().add(song);
            getSongInDownloadQueue().offer(song.id);
        }

        // Called even for a duplicate, so a repeat add can still start a waiting download. The
        // list is then saved in either case.
        startNextDownload();
        saveSongListAsync();
    }

    public void addSearchSong(@NonNull SearchSong searchSong) {
        Intrinsics.checkParameterIsNotNull(searchSong, "searchSong");
        // Converted to a list song so that duplicate detection by id works across sources.
        SongList.Song song = SongList.readFromSearchSong(searchSong);
        Intrinsics.checkExpressionValueIsNotNull(song, "song");
        addSong(song);
    }

    public void addArtistSong(@NonNull ArtistSongs.SongListBean artistSong) {
        Intrinsics.checkParameterIsNotNull(artistSong, "artistSong");
        SongList.Song song = SongList.readFromArtistSong(artistSong);
        Intrinsics.checkExpressionValueIsNotNull(song, "song");
        addSong(song);
    }

    public void removeSongAt(int position) {
        // An out-of-range position removes nothing, yet the list is still saved below.
        if (position >= 0 && position < getSongList().size()) {
            SongList.Song item = getSongList().get(position);
            if (songChangeListener != null) {
                SongChangeListener listener = songChangeListener;
                if (listener == null) {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(item, "item");
                // The listener hears of the song before it leaves the list.
                listener.onSongRemoved(item);
            }

            getSongList().remove(position);
            // Drops the id from the queue. A download already running for this song goes on, and
            // its progress and response entries remain.
            getSongInDownloadQueue().remove(item.id);
        }

        saveSongListAsync();
    }

    public void clearSongs() {
        // The list and its queued ids are cleared. Progress and responses stay, and a download
        // already under way continues.
        if (!getSongList().isEmpty()) {
            getSongList().clear();
        }
        getSongInDownloadQueue().clear();

        // Nothing is current after clearing, so playNext restarts from index 0 in order mode.
        resetCurrent();
        SongChangeListener listener = songChangeListener;
        if (listener != null) {
            // One list-changed notice is sent instead of an onSongRemoved for each song.
            listener.onSongListChanged();
        }

        saveSongListAsync();
    }

    public boolean containsSong(@NonNull SongList.Song song) {
        Intrinsics.checkParameterIsNotNull(song, "song");
        for (SongList.Song item : getSongList()) {
            // Matches by id with a null-safe comparison, so two songs with null ids count as
            // equal.
            if (Intrinsics.areEqual(item.id, song.id)) {
                return true;
            }
        }
        return false;
    }

    public boolean containsSearchSong(@NonNull SearchSong searchSong) {
        Intrinsics.checkParameterIsNotNull(searchSong, "searchSong");
        SongList.Song song = SongList.readFromSearchSong(searchSong);
        Intrinsics.checkExpressionValueIsNotNull(song, "song");
        return containsSong(song);
    }

    public boolean containsSongBean(@NonNull SongBean songBean) {
        Intrinsics.checkParameterIsNotNull(songBean, "songBean");
        SongList.Song song = SongList.readFromSongBean(songBean);
        Intrinsics.checkExpressionValueIsNotNull(song, "song");
        return containsSong(song);
    }

    public int getProgress(@NonNull String songId) {
        Intrinsics.checkParameterIsNotNull(songId, "songId");
        // Returns 0 for an empty id or a song without an entry, and 100 once a download has
        // finished or a song has been restored.
        return !TextUtils.isEmpty(songId) && getProgressMap().get(songId) != null ? ((Integer) getProgressMap().get(songId)).intValue() : 0;
    }

    public boolean isDownloaded(@NonNull SongList.Song song) {
        Intrinsics.checkParameterIsNotNull(song, "song");
        // Returns true when the id is still waiting in the queue or equals the id of
        // downloadingSong, and false otherwise.
        return !getSongInDownloadQueue().contains(song.id) ? downloadingSong != null && Intrinsics.areEqual(song.id, downloadingSong.id) : true;
    }


    private void startNextDownload() {
        // Does nothing while the list is empty or a download is running. Callers may therefore
        // call it at any time and rely on it to start at most one download.
        if (!getSongList().isEmpty() && !downloading) {
            if (getSongInDownloadQueue().isEmpty()) {
                return;
            }

            // Set before polling, so a call made while this one is running cannot start a second
            // download.
            downloading = true;

            try {
                // poll removes the head id. If that song has since left the list, no match is
                // found and the method stops without trying the next id. The remaining ids wait
                // until the next add, enqueue or callback.
                String nextDownloadSongId = getSongInDownloadQueue().poll();
                Iterator iterator = getSongList().iterator();

                Object found = null;
                while (iterator.hasNext()) {

                    final Object element = iterator.next();
                    SongList.Song song = (SongList.Song) element;
                    if (Intrinsics.areEqual(song.id, nextDownloadSongId)) {
                        found = element;
                        break;
                    }
                }

                downloadingSong = (SongList.Song) found;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // No song found clears the flag, so a later call can try again.
            if (downloadingSong == null) {
                downloading = false;
            } else {
                if (downloader == null) {
                    // One downloader is reused across songs; it is created only the first time.
                    downloader = new RoomSongDownloadManager();
                }

                if (downloader != null) {
                    // A fresh callback is attached before each start.
                    downloader.setCallback(new SongDownloadCallback());
                }

                if (downloader != null) {
                    downloader.startDownload(downloadingSong);
                }
            }
        }
    }

    private void dispatchProgress(int progress) {
        if (!progressListeners.isEmpty()) {
            Iterator iterator = progressListeners.iterator();

            while (iterator.hasNext()) {
                ProgressListener listener = (ProgressListener) iterator.next();
                // After onError, downloadingSong is null, so listeners receive a null id together
                // with progress 0.
                listener.onProgress(downloadingSong != null ? downloadingSong.id : null, progress);
            }

        }
    }

    public boolean isSongFileValid(GetUserSongResponse songResponse) {

        // A song counts as usable only when both its instrumental file and its lyrics file exist
        // on disk. A null response gives false.
        return songResponse != null
                ? FileUtils.isFileExists(songResponse.getInstrumentalPath(App.INSTANCE))
                && FileUtils.isFileExists(songResponse.getLyricsPath(App.INSTANCE)) : false;
    }

    private RoomSongManager() {
    }

    private ArrayList<SongList.Song> getSongList() {
        return (ArrayList) mSongList$delegate.getValue();
    }

    private HashMap<String, Integer> getProgressMap() {
        return (HashMap) mProgressMap$delegate.getValue();
    }

    private HashMap<String, GetUserSongResponse> getSongResponseMap() {
        return (HashMap) mSongResponseMap$delegate.getValue();
    }

    private LinkedBlockingQueue<String> getSongInDownloadQueue() {
        return (LinkedBlockingQueue) mSongInDownloadQueue$delegate.getValue();
    }

    /**
     * Callbacks for the room's playback view. onSongFileReady fires only when the song that
     * finished downloading is the current one.
     */
    public interface SongChangeListener {

        void onSongChanged(@NonNull SongList.Song song);

        void onSongRemoved(@NonNull SongList.Song song);

        void onSongFileReady(@NonNull GetUserSongResponse response);

        void onSongListChanged();
    }

    public interface ProgressListener {
        /**
         * songId is the downloading song's id, or null after a failure. progress runs from 0 to
         * 100.
         */
        void onProgress(String songId, int progress);
    }

    private final static class SongDownloadCallback implements RoomSongDownloadManager.DownloadCallback {

        @Override
        public void onProgress(int progress) {
            // Every value is stored, so getProgress stays exact even for values that are not sent
            // on. For example, 4 and 8 are dispatched but 5 is not.
            RoomSongManager.INSTANCE.getProgressMap().put(downloadingSong.id, progress);

            // 每 4% 通知一次进度
            if (progress % 4 == 0) {
                RoomSongManager.INSTANCE.dispatchProgress(progress);
            }

        }

        @Override
        public void onSuccess(@NonNull GetUserSongResponse userSongResponse) {
            Intrinsics.checkParameterIsNotNull(userSongResponse, "userSongResponse");
            String json = JsonUtils.toJson(userSongResponse);
            if (json == null) {
                Intrinsics.throwNpe();
            }
            LogUtils2.debug(TAG, "onSuccess: " + json);
            // Cleared before startNextDownload at the end; that call would return at once if the
            // flag were still set.
            downloading = false;
            // Marking 100 makes the song appear in getPlayableSongs.
            RoomSongManager.INSTANCE.getProgressMap().put(downloadingSong.id, Integer.valueOf(100));
            RoomSongManager.INSTANCE.getSongResponseMap().put(downloadingSong.id, userSongResponse);
            // Saved so that the cached list records the file info for the next load of this room.
            RoomSongManager.INSTANCE.saveSongListAsync();
            if (songChangeListener != null && mCurrentSong != null && Intrinsics.areEqual(mCurrentSong.id, downloadingSong.id)) {
                SongChangeListener listener = songChangeListener;
                if (listener == null) {
                    Intrinsics.throwNpe();
                }

                listener.onSongFileReady(userSongResponse);
            }

            // 100 is dispatched directly, so listeners see completion even when the final progress
            // callback is skipped.
            RoomSongManager.INSTANCE.dispatchProgress(100);
            RoomSongManager.INSTANCE.startNextDownload();
        }

        @Override
        public void onError(int errorCode, @NonNull String msg) {
            Intrinsics.checkParameterIsNotNull(msg, "msg");
            LogUtils2.debug(TAG, "errorCode: " + errorCode + "; msg=" + msg);
            // Removing the entry keeps the song out of getPlayableSongs. The song is not requeued;
            // enqueueDownload has to be called again.
            RoomSongManager.INSTANCE.getProgressMap().remove(downloadingSong.id);
            downloadingSong = null;
            RoomSongManager.INSTANCE.dispatchProgress(0);
            // Cleared before moving on; otherwise startNextDownload would refuse to start the next
            // queued song.
            downloading = false;
            RoomSongManager.INSTANCE.startNextDownload();
        }
    }

    /**
     * Each of these factories gives Lazy a new empty collection the first time its getter is
     * called.
     */
    private static final class SongListFactory extends Lambda<ArrayList<SongList.Song>> implements Function0<ArrayList<SongList.Song>> {

        static final SongListFactory INSTANCE = new SongListFactory();

        @Override
        public ArrayList<SongList.Song> invoke() {
            return newSongList();
        }

        @NonNull
        public final ArrayList<SongList.Song> newSongList() {
            return new ArrayList<SongList.Song>();
        }

        SongListFactory() {
            super(0);
        }
    }

    private static final class SongResponseMapFactory extends Lambda<HashMap<String, GetUserSongResponse>> implements Function0<HashMap<String, GetUserSongResponse>> {

        static final SongResponseMapFactory INSTANCE = new SongResponseMapFactory();

        @Override
        public HashMap<String, GetUserSongResponse> invoke() {
            return newSongResponseMap();
        }

        @NonNull
        public final HashMap<String, GetUserSongResponse> newSongResponseMap() {
            return new HashMap<String, GetUserSongResponse>();
        }

        SongResponseMapFactory() {
            super(0);
        }
    }

    /**
     * Builds one saved entry per song, in list order. The third argument is true when a response
     * is stored for that song.
     */
    private static final class RoomSongSaver implements Runnable {

        static final RoomSongSaver INSTANCE = new RoomSongSaver();

        @Override
        public final void run() {
            ArrayList<RoomSongBean> roomSongList = new ArrayList<>();
            Iterable songs = RoomSongManager.INSTANCE.getSongList();

            for (Object element : songs) {
                SongList.Song song = (SongList.Song) element;
                RoomSongBean roomSongBean = new RoomSongBean(song, RoomSongManager.INSTANCE.getSongResponseMap().get(song.id), RoomSongManager.INSTANCE.getSongResponseMap().containsKey(song.id));
                roomSongList.add(roomSongBean);
            }

            RoomSongListBean roomSongListBean = new RoomSongListBean(roomSongList);
            // Errors from writing the cache are dropped, so a failed save leaves the previous
            // cached list in place.
            RxExtKt.subscribeIgnoringErrors(DataCache.getInstance().put(RoomSongManager.INSTANCE.buildCacheKey(), (Object) roomSongListBean));
        }
    }

    private static final class ProgressMapFactory extends Lambda<HashMap<String, Integer>> implements Function0<HashMap<String, Integer>> {

        static final ProgressMapFactory INSTANCE = new ProgressMapFactory();

        @Override
        public HashMap<String, Integer> invoke() {
            return newProgressMap();
        }

        @NonNull
        public final HashMap<String, Integer> newProgressMap() {
            return new HashMap<String, Integer>();
        }

        ProgressMapFactory() {
            super(0);
        }
    }

    private static final class DownloadQueueFactory extends Lambda<LinkedBlockingQueue<String>> implements Function0<LinkedBlockingQueue<String>> {

        static final DownloadQueueFactory INSTANCE = new DownloadQueueFactory();

        @Override
        public LinkedBlockingQueue<String> invoke() {
            return newDownloadQueue();
        }

        @NonNull
        public final LinkedBlockingQueue<String> newDownloadQueue() {
            return new LinkedBlockingQueue<String>();
        }

        DownloadQueueFactory() {
            super(0);
        }
    }

    /**
     * Receives the cached list for the current key on an IO thread.
     */
    public static final class RoomSongListSubscriber extends DisposingObserver {

        @Override
        public void onNext(Object t) {
            handleRoomSongList((RoomSongListBean) t);
        }

        public void handleRoomSongList(@Nullable RoomSongListBean model) {

            if (model != null) {
                ArrayList roomSongList = model.getSongList();

                if (roomSongList != null) {
                    Iterable songs = roomSongList;
                    Iterator iterator = songs.iterator();

                    while (iterator.hasNext()) {
                        final Object element = iterator.next();
                        RoomSongBean roomSong = (RoomSongBean) element;
                        // Every cached song is added back to the list, but none is queued. Songs
                        // whose files fail the checks get no progress entry and stay unplayable
                        // until enqueueDownload is called for them.
                        RoomSongManager.INSTANCE.getSongList().add(roomSong.getSong());
                        // The files are checked again because they may have been deleted since the
                        // list was saved.
                        if (roomSong.getValiditySuccess() && roomSong.getSongFileInfo() != null && RoomSongManager.INSTANCE.isSongFileValid(roomSong.getSongFileInfo())) {
                            RoomSongManager.INSTANCE.getSongResponseMap().put(roomSong.getSong().id, roomSong.getSongFileInfo());
                            RoomSongManager.INSTANCE.getProgressMap().put(roomSong.getSong().id, Integer.valueOf(100));
                        }
                    }

                }
            }
        }

        /**
         * A failed cache read is ignored, and the list keeps whatever it already holds.
         */
        @Override
        public void onError(@NonNull Throwable e) {

        }

        @Override
        public void onComplete() {
        }
    }
}
