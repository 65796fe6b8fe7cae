/*
 * Watches the song and singer from progress updates, loads the song detail once for each new pair,
 * then downloads its lyric with this object as the download listener and hands the lyric or an
 * error message to the view. On the first start(), while the guardian guide flag is set, a
 * 120-second timer is armed; when it fires it calls onRecordStart and clears that flag, so later
 * starts do not arm it again. stop() cancels the timer, pending requests and the download, and
 * lets start() run again.
 */
package com.lorrenia.ktvlib.presenter;

import android.text.TextUtils;

import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.contract.RecorderContract;
import com.lorrenia.ktvlib.guardian.PartyGuardianGuide;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.general.recorder.LyricDownloader;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;
import com.quasato.app.model.GetUserSongResponse;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

// Loads the song detail and its lyric for the current singer, and notifies the view after a timeout.
public class SongLyricPresenter implements RecorderContract.RecorderView, LyricDownloader.LyricDownloadListener {


    private RecorderContract.RecorderListener view;
    private CompositeDisposable disposables;
    /**
     * Set by start() and cleared by stop(), so a start after a stop can arm the timer again.
     */
    private boolean started = false;
    private LyricDownloader lyricRecorder;
    /**
     * Starts at 0, so a first onProgress(0, 0) loads nothing and any other pair starts a load.
     */
    private long songId = 0;
    private long singerId = 0;
    /**
     * Set only when a detail arrives with a lyric url.
     */
    private GetUserSongResponse song;
    private int delaySeconds = 2 * 60;//自动触发时长:120秒

    /**
     * Single pending timer; stays null until scheduleTimeout() runs.
     */
    private Disposable timer;

    public SongLyricPresenter(RecorderContract.RecorderListener mView) {
        this.view = mView;
        disposables = new CompositeDisposable();
        lyricRecorder = new LyricDownloader();
    }

    @Override
    public void start() {
        if (!started) {
            started = true;
            startTimeoutIfEnabled();
        }
    }

    @Override
    public void stop() {
        // The timer is cancelled first so it cannot fire onRecordStart after the view has stopped.
        cancelTimeout();
        disposables.clear();
        lyricRecorder.cancel();
        started = false;
    }

    @Override
    public void onProgress(long songId, long singerId) {
        // The cached song is cleared when the song or singer changes.
        // getRecordModel returns null until a new detail loads.
        // A change of song or singer triggers a reload.
        if (this.songId != songId || this.singerId != singerId) {
            song = null;
            this.songId = songId;
            this.singerId = singerId;
            loadSongDetail(songId);
        }
    }

    @Override
    public void onLoaded(LyricInfo lyricInfo) {
        if (lyricInfo != null) {
            view.onRecordFinished(lyricInfo);
        } else {
            view.onError("get null lyric!");
        }
    }

    @Override
    public void onError(int code, String message) {
        // Type 2 is a local miss, told before the next source is tried; only type 1 is a failed
        // download.
        if (code == 1) {
            view.onError(message);
        }
    }

    private void loadSongDetail(long songId) {
        Observable<GetUserSongResponse> songResponseObservable = HttpClient.KtvApiClient.getApi()
                .getSongs(DeviceUtils.getDeviceId(),
                        DeviceUtils.getLanguage(),
                        String.valueOf(songId),
                        4,
                        "audio",
                        "",
                        1);

        ApiObserver<GetUserSongResponse> subscriber = new ApiObserver<GetUserSongResponse>() {
            @Override
            public void onSuccess(GetUserSongResponse response) {
                // A detail with no lyric url counts as an error and leaves song null.
                if (response != null && !TextUtils.isEmpty(response.getLyricUrl())) {
                    song = response;
                    // The lyric is keyed by the song id requested, written as a string.
                    loadLyric(String.valueOf(songId), response.getLyricUrl());
                } else {
                    view.onError("get a null song detail!");
                }
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {
                view.onError(message);
            }

            @Override
            public void onNetworkError() {
                view.onError("get song detail network error!");
            }
        };
        songResponseObservable.compose(CacheTransformers.getIoToMainTransformer()).subscribe(subscriber);
        // Registered so stop() can cancel a pending detail request.
        disposables.add(subscriber.getDisposable());
    }

    private void loadLyric(String songId, String lyricUrl) {
        // A repeat request for a song that is already loading is ignored; any other download is
        // cancelled first because the one downloader is shared.
        if (!lyricRecorder.isLoadingSong(songId)) {
            lyricRecorder.cancel();
            lyricRecorder.downloadLyric(lyricUrl, songId, this);
        }
    }

    @Override
    public GetUserSongResponse getRecordModel() {
        return song;
    }


    private void scheduleTimeout() {
        // Counts on the computation scheduler and runs the callback on the main thread; clearing
        // the guide flag stops later start() calls from arming it again, and cancelTimeout()
        // disposes the finished timer.
        timer = Observable.timer(delaySeconds, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            view.onRecordStart();
            PartyGuardianGuide.instance.setNeedShowPartyGuardianGuide(false);
            cancelTimeout();
        });
    }

    private void cancelTimeout() {
        if (timer != null && !timer.isDisposed()) {
            timer.dispose();
        }
    }

    private void startTimeoutIfEnabled() {
        // The timer is armed only while the guide still needs showing.
        if (PartyGuardianGuide.instance.isNeedShowPartyGuardianGuide()){
            scheduleTimeout();
        }
    }

}
