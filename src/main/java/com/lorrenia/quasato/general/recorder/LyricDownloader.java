/*
 * Finds the lyric for a URL by the last path segment of that URL, looking first in the download
 * directory, then in its lyric subdirectory, and only then downloading into that subdirectory. A
 * downloaded file is parsed on an io thread and the LyricInfo is delivered to the listener on the
 * main thread. songId marks the song being loaded for isLoadingSong, and disposable holds the
 * pending download so cancel() can stop it. reset() clears both after a local hit or when the
 * network call finishes.
 */
package com.lorrenia.quasato.general.recorder;

import android.net.Uri;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.general.recorder.audioprocess.DownloadHelper;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class LyricDownloader {
    private Disposable disposable;
    private String songId;

    /**
     * Returns without any listener call for an empty URL or a URL with no last path segment; any
     * earlier download is cancelled before songId is replaced.
     */
    public void downloadLyric(final String url, final String songId, final LyricDownloadListener lyricDownloadListener) {
        if (TextUtils.isEmpty(url))
            return;

        cancel();
        this.songId = songId;
        String filename = getFileNameFromUrl(url);
        if (TextUtils.isEmpty(filename))
            return;
        // Try the recording download first, then the lyric cache, then the network
        final File downloadFile = new File(StoragePaths.getDownloadDir(App.INSTANCE), filename);
        if (loadFromFile(downloadFile, lyricDownloadListener)) {
            reset();
            LogUtils2.log("lyric", "read lyric from record downloaded file:" + downloadFile.getAbsolutePath());
            return;
        }
        final File lyricFile = new File(getLyricDir(), filename);
        if (loadFromFile( lyricFile, lyricDownloadListener)) {
            reset();
            LogUtils2.log("lyric", "read lyric from play downloaded file:" + lyricFile.getAbsolutePath());
            return;
        }
        fetchFromNetwork(url, lyricDownloadListener, lyricFile);
    }

    private void fetchFromNetwork(String url, final LyricDownloadListener lyricDownloadListener, final File lyricFile) {
        ApiObserver<LyricInfo> apiObserver = new ApiObserver<LyricInfo>() {
            @Override
            public void onNetworkError() {

            }

            @Override
            public void onSuccess(LyricInfo lyricInfo) {
                notifyLoaded(lyricInfo, lyricDownloadListener);
            }

            @Override
            public void onFinish() {
                LyricDownloader.this.reset();
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // Type 1 marks a network failure; the message joins code and text, so code 404
                // with "Not Found" gives "404:Not Found".
                if (lyricDownloadListener != null)
                    lyricDownloadListener.onError(1, code + ":" + errorMsg);
            }
        };
        // The first observeOn moves parsing onto an io thread; the second returns delivery to the
        // main thread for the listener.
        DownloadHelper.downloadFile(url, lyricFile.getAbsolutePath())
                .observeOn(Schedulers.io())
                .map(new Function<File, LyricInfo>() {
                    @Override
                    public LyricInfo apply(File downloadFile) throws Exception {
                        return parseLyricFile(downloadFile);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(apiObserver);
        // Kept so cancel() can dispose the pending download; reset() clears it once the observer
        // finishes.
        disposable = apiObserver.getDisposable();
    }

    /**
     * A null or empty stored id never matches, so this is false after reset() or before any
     * download has started.
     */
    public boolean isLoadingSong(String songId) {
        return !TextUtils.isEmpty(this.songId) && TextUtils.equals(this.songId, songId);
    }

    /**
     * Forgets the disposable without disposing it, since the work it refers to has already ended.
     */
    private void reset() {
        this.songId = null;
        disposable = null;
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private static void notifyLoaded(LyricInfo lyricInfo, LyricDownloadListener lyricDownloadListener) {
        if (lyricInfo != null && lyricDownloadListener != null) {
            lyricDownloadListener.onLoaded(lyricInfo);
        }
    }

    /**
     * Returns true only if the file exists and parses to a non-null LyricInfo, in which case the
     * listener has already received onLoaded.
     */
    private static boolean loadFromFile(File downloadFile, LyricDownloadListener lyricDownloadListener) {
        if (downloadFile != null && downloadFile.exists()) {
            LyricInfo lyricInfo = parseLyricFile(downloadFile);
            if (lyricInfo != null) {
                notifyLoaded(lyricInfo, lyricDownloadListener);
                return true;
            }
        }
        if (lyricDownloadListener != null)
            lyricDownloadListener.onError(2, "");
            return false;
    }

    /**
     * Passes the file's absolute path, not its contents, to LyricInfo.parse; the result is null
     * when the file is null or absent.
     */
    private static LyricInfo parseLyricFile(File downloadFile) {
        LyricInfo lyricInfo = null;
        if (downloadFile != null && downloadFile.exists()) {
            String lyric = downloadFile.getAbsolutePath();
            lyricInfo = LyricInfo.parse(lyric);
        }
        return lyricInfo;
    }

    public static String getLyricDir() {
        return new File(StoragePaths.getDownloadDir(App.INSTANCE), "lyric").getAbsolutePath();
    }

    /**
     * Null for a null URL; otherwise the last path segment, so a path ending in /lyric/42.lrc
     * gives 42.lrc.
     */
    public static String getFileNameFromUrl(String url) {
        String filename = null;
        if (url != null) {
            Uri data = Uri.parse(url);
            filename = data.getLastPathSegment();
        }
        return filename;
    }
    public interface LyricDownloadListener {
        void onLoaded(LyricInfo lyricInfo);

        void onError(int type, String msg);
    }
}
