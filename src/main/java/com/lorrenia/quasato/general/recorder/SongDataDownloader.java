package com.lorrenia.quasato.general.recorder;

import android.content.Context;
import android.text.TextUtils;

import com.lorrenia.quasato.general.recorder.audioprocess.DownloadHelper;
import com.quasato.app.model.GetUserSongResponse;
import com.quasato.app.model.Guide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Downloads the files a song is sung with (its GetUserSongResponse): the instrumental, the lyrics
 * and the guide vocal, each from its URL into the download folder under the name the response
 * gives it; a file already there is not fetched again. The listener hears the start, the progress
 * (counted a whole file at a time), then success or the first error; a download that takes longer
 * than two minutes reports a timeout.
 */
public class SongDataDownloader {
    private static final long TIMEOUT_SECONDS = 120;
    private final Context context;
    private final DownloadListener listener;
    private Disposable disposable;

    public SongDataDownloader(Context context, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void download(GetUserSongResponse song) {
        cancel();
        List<String[]> files = new ArrayList<>();
        addFile(files, song.getInstrumentalUrl(), song.getInstrumentalPath(context));
        addFile(files, song.getLyricUrl(), song.getLyricsPath(context));
        Guide guide = song.getGuide();
        if (guide != null) {
            addFile(files, guide.getUrl(), song.getGuidePath(context));
        }
        listener.onDownloadStart();
        final long total = files.size();
        final long[] done = {0};
        disposable = Observable.fromIterable(files)
                .concatMap(file -> DownloadHelper.downloadFile(file[0], file[1]))
                .timeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                // the listeners (the party room's launchers) touch their views: they hear on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(file -> listener.onDownloadProgress(++done[0], total), e -> {
                    if (e instanceof TimeoutException) {
                        listener.onDownloadTimeout();
                    } else {
                        listener.onDownloadError(String.valueOf(e.getMessage()));
                    }
                }, listener::onDownloadSuccess);
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private static void addFile(List<String[]> files, String url, String path) {
        if (!TextUtils.isEmpty(url) && path != null && !new File(path).exists()) {
            files.add(new String[]{url, path});
        }
    }

    public interface DownloadListener {
        void onDownloadStart();

        void onDownloadProgress(long currentBytes, long totalBytes);

        void onDownloadSuccess();

        void onDownloadError(String errorCode);

        void onDownloadTimeout();
    }
}
