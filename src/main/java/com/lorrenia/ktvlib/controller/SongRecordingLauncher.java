/*
 * Prepares a song for recording: it checks the media bean, asks the KTV API for the song's data,
 * keeps the response, hands it to a SongDataDownloader, and reports progress, success or a string
 * error code through RecordingCallback. Control runs from jumpToRecording through requestSong and
 * the observer's onSuccess into startDownload and download, then into the listener. The request
 * disposable, the current downloader and the stored response are shared with cancel. Every report
 * is skipped while the callback is null, so set it before starting.
 */
package com.lorrenia.ktvlib.controller;

import android.content.Context;
import android.text.TextUtils;

import com.quasato.app.model.GetUserSongResponse;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.latency.LatencyManager;
import com.lorrenia.quasato.general.recorder.SongDataDownloader;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Observable;
import java.util.HashMap;
import java.util.Map;

public class SongRecordingLauncher {
    private static final String TAG = SongRecordingLauncher.class.getSimpleName();

    private Context context;
    private SMMediaBean mediaBean;
    private SongDataDownloader downloader;
    private GetUserSongResponse songModel;
    private Map<String, String> errorCodes = new HashMap<String, String>();
    private RecordingCallback callback;
    private CompositeDisposable disposables;
    private boolean cancelled = false;

    public SongRecordingLauncher(Context context, SMMediaBean mediaBean) {
        this.context = context;
        this.mediaBean = mediaBean;
        disposables = new CompositeDisposable();
    }

    public void setCallback(RecordingCallback callback) {
        this.callback = callback;
    }

    public void jumpToRecording() {
        // Clearing the flag first lets a launcher that was cancelled start again; the null checks
        // then throw before any request or callback.
        cancelled = false;
        if (context == null || mediaBean == null) {
            throw new IllegalArgumentException("context or recordingBean is null.");
        }
        LogUtils2.e(TAG, "jump2RecordingAvt()---->>>>recordingBean = " + mediaBean.toString());
        LogUtils2.d(TAG, "jump to recording activity:");
        LogUtils2.d(TAG, "  id:" + mediaBean.getSongId());
        LogUtils2.d(TAG, "  index:" + mediaBean.getIndex());

        if (cancelled) {
            return;
        }

        // An invalid status reports 103001011 at once without contacting the server.
        if (mediaBean.isStatusValid()) {
            requestSong(mediaBean);
        } else if (callback != null) {
            callback.onError(new Exception(), "103001011", "");
        }
    }

    /**
     * clear disposes a pending request while leaving the container usable for later runs, and the
     * downloader is stopped only if a response already created one.
     */
    public void cancel() {
        cancelled = true;
        disposables.clear();
        if (downloader != null) {
            downloader.cancel();
        }
    }

    private void startDownload() {
        downloader = new SongDataDownloader(App.INSTANCE, new SongDataDownloader.DownloadListener() {

            @Override
            public void onDownloadStart() {
                LogUtils2.d(TAG, "onDownloadStart");
            }

            @Override
            public void onDownloadProgress(long finishedLength, long fileTotalLength) {
                // 下载进度
                float progress = finishedLength * 100.0f;
                // For example 512 of 2048 bytes gives 51200 / 2048 = 25.0, reported as 25; the
                // cast truncates, so 99.9 reports 99, and a zero total gives Infinity or NaN,
                // which the cast turns into Integer.MAX_VALUE or 0.
                progress /= fileTotalLength;
                int percent = (int) progress;
                LogUtils2.d(TAG, "percent = " + percent);
                if (callback != null) {
                    callback.onProgress(percent);
                }
            }

            @Override
            public void onDownloadSuccess() {
                // 下载成功
                LogUtils2.d(TAG, "onDownloadSuccess");
                if (callback != null) {
                    callback.onSuccess(songModel);
                }
            }

            @Override
            public void onDownloadError(String errMsg) {
                LogUtils2.d(TAG, "onDownloadError");
                // 下载失败
                if (callback != null) {
                    // A message with no entry in errorCodes, or one mapped to an empty code, falls
                    // back to 103001999.
                    String singErrCode = errorCodes.get(errMsg);
                    if (TextUtils.isEmpty(singErrCode)) {
                        singErrCode = "103001999";
                    }
                    callback.onError(new Exception(), singErrCode, "");
                }
            }

            @Override
            public void onDownloadTimeout() {

            }
        });
    }

    private void requestSong(final SMMediaBean mediaBean) {
        LatencyManager.getInstance().refreshIfNeeded();
        Observable<GetUserSongResponse> getUserSongResponseObservable = HttpClient.INSTANCE.getKtvApi().getSongs(
                DeviceUtils.getDeviceId(),
                DeviceUtils.getAppVersionName(),
                mediaBean.getSongId(),
                2,
                mediaBean.getMedia_type(),
                "",
                1);
        ApiObserver<GetUserSongResponse> subscriber = new ApiObserver<GetUserSongResponse>() {

            @Override
            public void onSuccess(GetUserSongResponse model) {
                songModel = model;
                songModel.setSongId(mediaBean.getSongId());
                // startDownload must come first because it creates the downloader used on the next
                // line; each successful response builds a fresh downloader, replacing the one
                // cancel would stop.
                startDownload();
                downloader.download(model);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int code, String message) {
                // Server failures and network errors both report 103001010; only a server failure
                // passes its message on.
                if (callback != null) {
                    callback.onError(new Exception(), "103001010", message);
                }
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onError(new Exception(), "103001010", "");
                }
            }
        };
        getUserSongResponseObservable.compose(CacheTransformers.getIoToMainTransformer()).subscribe(subscriber);
        // Registering the disposable lets cancel stop a request still in flight.
        disposables.add(subscriber.getDisposable());
    }

    /**
     * Progress arrives as a whole percent, success carries the stored song response, and errors
     * carry a code string plus a message.
     */
    public interface RecordingCallback {

        void onProgress(int percent);

        void onSuccess(GetUserSongResponse songModel);

        void onError(Exception ex, String errCode, String msg);
    }

}
