/*
 * Prepares a song for a room: it fetches the song's media configuration, downloads the files, then
 * checks and processes them before handing the result to a DownloadCallback. startDownload
 * requests the configuration through OnlineApi. On success, it passes the configuration to a
 * lazily built SongDataDownloader, whose listener forwards progress, errors and timeouts. When the
 * download succeeds, a new thread runs checkDataValidity. That method decodes or resamples the
 * instrumental and guide through AudioFileProcessor and checks the lyrics, and the task copies the
 * produced paths into the configuration. Each failing stage calls onError with one of the
 * CALLBACK_ERR codes and sends an error report. cancel() stops the downloader and the pending
 * fetch.
 */
package com.lorrenia.quasato.online.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.quasato.app.model.GetUserSongResponse;
import com.quasato.app.model.Guide;
import com.quasato.app.model.VocalParams;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio2.CodecConfig;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.bean.SongBean;
import com.lorrenia.quasato.general.latency.AudioInfoManager;
import com.lorrenia.quasato.general.latency.LatencyManager;
import com.lorrenia.quasato.general.recorder.SongDataDownloader;
import com.lorrenia.quasato.general.recorder.audioprocess.AudioFileProcessor;
import com.lorrenia.quasato.general.recorder.audioprocess.ProcessResponse;
import com.lorrenia.quasato.online.network.OnlineApi;
import com.lorrenia.quasato.user.UserAccount;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class RoomSongDownloadManager {
    private final String logTag = "RoomSongDownloadManager";
    /**
     * May be null; every use checks it first.
     */
    private DownloadCallback callback;
    /**
     * Set when the fetch succeeds, then read and changed by the validation thread.
     */
    private GetUserSongResponse mediaConfig;
    /**
     * The ERR codes are checkDataValidity results; the failing step's code is sent as the message
     * of the data error report.
     */
    private final int ERR_UNKNOWN = -1;
    private final int ERR_INSTRUMENTAL = -2;
    private final int ERR_LYRICS = -3;
    private final int ERR_LYRICS_SIZE = -4;
    // Result of checkDataValidity() when all downloaded data is usable
    private int expectedResult;
    /**
     * Codes passed to onError: -1 when the configuration fetch fails, -2 for a download error, -4
     * when the data check fails, -5 on download timeout.
     */
    private final int CALLBACK_ERR_GENERIC = -1;
    private final int CALLBACK_ERR_DOWNLOAD = -2;
    private final int CALLBACK_ERR_RESERVED = -3;
    private final int CALLBACK_ERR_DATA = -4;
    private final int CALLBACK_ERR_TIMEOUT = -5;
    private SMMediaBean mMediaBean;
    /**
     * Volatile because cancel() writes it on the caller's thread while the validation thread reads
     * it.
     */
    private volatile boolean cancelled;
    /**
     * Holds the fetch subscription so cancel() can drop it. clear() rather than dispose() keeps
     * the container usable for the next startDownload.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    // Checks the downloaded data off the main thread once the download succeeded
    private final Runnable validityCheckTask = new Runnable() {
        public final void run() {
            int result = checkDataValidity();
            // On success, the processed paths go into mediaConfig before the callback sees it, and
            // the codec buffer size follows the configuration's bit rate.
            if (result == expectedResult) {
                LogUtils2.i(logTag, logTag + " checkDataValidityRunnable setAudioBitRate:" + mediaConfig.getAudioBitRate());
                CodecConfig.setBufferSize(mediaConfig.getAudioBitRate());
                mediaConfig.setDstResampledInstrumentalPath(mProcessResponse.getDstResampledInstrumentalPath());
                mediaConfig.setDecodedInstrumentalPath(mProcessResponse.getDecodedInstrumentalPath());
                mediaConfig.setDstResampledGuidePath(mProcessResponse.getDstResampledGuidePath());
                mediaConfig.setDecodedGuidePath(mProcessResponse.getDecodedGuidePath());
                // Cancellation is only checked here: a cancelled run gets no onSuccess, but the
                // error branch below still reports.
                if (!cancelled) {
                    if (callback != null) {
                        // Runs on the validation thread, not the main thread.
                        callback.onSuccess(mediaConfig);
                    }
                }
            } else {
                if (callback != null) {
                    callback.onError(CALLBACK_ERR_DATA, "");
                }
                sendErrorReport("104003003", String.valueOf(result));
            }
        }
    };
    /**
     * Built on the first getMSongDataDownloader() call and reused by every later download and
     * cancel; calling cancel() first also builds it.
     */
    private final Lazy<SongDataDownloader> downloaderLazy = LazyKt.lazy(new Function0<SongDataDownloader>() {
        @Override
        public SongDataDownloader invoke() {
            return buildDownloader();
        }
    });
    private AudioFileProcessor processWrapper;
    private ProcessResponse mProcessResponse;

    public final void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public final void cancel() {
        this.cancelled = true;
        this.getMSongDataDownloader().cancel();
        if(!this.disposables.isDisposed()) {
            this.disposables.clear();
        }

    }

    /**
     * Resets cancellation so a manager cancelled earlier can start again. Progress is download,
     * then validation, each only after the previous step succeeds.
     */
    public final void startDownload( SongBean songBean) {
        this.cancelled = false;
        this.mMediaBean = new SMMediaBean();
        this.mMediaBean.setMediaType("audio");
        this.mMediaBean.setSong(songBean);
        LatencyManager.getInstance().refreshIfNeeded();
        ApiObserver<GetUserSongResponse> subscriber = new ApiObserver<GetUserSongResponse>() {
            @Override
            public void onSuccess(GetUserSongResponse model) {
                mediaConfig = model;
                // The song id comes from the request bean, since the fetched response does not
                // carry it.
                mediaConfig.setSongId(mMediaBean.getSongId());
                getMSongDataDownloader().download(model);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onError(CALLBACK_ERR_GENERIC, "" + message);
                }
                sendErrorReport("104003001", String.valueOf(code) + ":" + message);
            }

            @Override
            public void onNetworkError() {
                if (callback != null) {
                    callback.onError(CALLBACK_ERR_GENERIC, "network error");
                }
                sendErrorReport("104003001", "onNetworkError");
            }
        };
        OnlineApi.INSTANCE.fetchSongs(this.mMediaBean.getSongId(), 3, this.mMediaBean.getMedia_type(), "", 1).subscribe(subscriber);
        // Registered so a later cancel() can clear the pending request.
        this.disposables.add(subscriber.getDisposable());
    }

    private final SongDataDownloader buildDownloader() {
        return new SongDataDownloader(App.INSTANCE, new SongDataDownloader.DownloadListener() {
            public void onDownloadStart() {
                LogUtils2.d(logTag, "onDownloadStart");
            }

            public void onDownloadProgress(long currentBytes, long totalBytes) {
                // Float division, for example 512 of 2048 bytes gives 25. With totalBytes 0 the
                // result is infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                int percent = (int) (currentBytes * 100.0F / totalBytes);
                LogUtils2.d(logTag, "percent = " + percent);
                if (callback != null) {
                    callback.onProgress(percent);
                }

            }

            public void onDownloadSuccess() {
                LogUtils2.d(logTag, "onDownloadSuccess");
                (new Thread(validityCheckTask)).start();
            }

            public void onDownloadError( String errorCode) {
                LogUtils2.d(logTag, "onDownloadError");
                if (callback != null) {
                    callback.onError(CALLBACK_ERR_DOWNLOAD, "" + errorCode);
                }

                sendErrorReport("104003002", errorCode);
            }

            public void onDownloadTimeout() {
                if (callback != null) {
                    callback.onError(CALLBACK_ERR_TIMEOUT, "download timeout");
                }

                sendErrorReport("104003002", "onDownloadTimeout");
            }
        });
    }

    /**
     * Checks happen in order and the first failure decides the result. An invalid vocal-parameter
     * file for a recording only clears the vocal and empties the guide path; it does not fail.
     * After that come the instrumental, the lyrics file name and the lyrics size info.
     */
    private final int checkDataValidity() {
        Application context = App.INSTANCE;
        if (this.mMediaBean.recording != null) {
            VocalParams vocalParams = VocalParams.getVocalParams(context, this.mediaConfig.getGuideFileName());
            if (!vocalParams.isValid()) {
                this.mediaConfig.clearVocal(context);
                Guide vocal = this.mediaConfig.getGuide();
                if (vocal != null) {
                    vocal.setPath("");
                }
            }
        }

        // A name ending in ".data" is handed to processing as needing decryption.
        boolean needDecrypt = this.mediaConfig.getInstrumentalFileName().endsWith(".data");
        String instrumentalFileName = this.mediaConfig.getInstrumentalFileName();
        int result;
        if (!this.processInstrumental(instrumentalFileName, needDecrypt)) {
            result = this.ERR_INSTRUMENTAL;
        } else {
            String lyricsFileName = this.mediaConfig.getLyricsFileName();
            if (TextUtils.isEmpty(lyricsFileName)) {
                LogUtils2.d(this.logTag, "checkDataValidity lyrics invalid");
                this.mediaConfig.clearLyrics(context);
                result = this.ERR_LYRICS;
            } else {
                if (TextUtils.isEmpty(this.mediaConfig.getLyricsSizeInfo(context))) {
                    LogUtils2.d(this.logTag, "checkDataValidity lyrics-size invalid");
                    this.mediaConfig.clearLyrics(context);
                    result = this.ERR_LYRICS_SIZE;
                } else {
                    result = this.expectedResult;
                }
            }
        }

        return result;
    }

    /**
     * Runs AudioFileProcessor synchronously with the device's preferred sample rate and resample
     * flag. A failed instrumental is cleared. If it was encrypted and a decrypted file exists, the
     * configuration keeps that file's name relative to the download directory: destDir "/dl/" and
     * path "/dl/song.m4a" give "song.m4a". A failed guide is non-fatal: its paths are blanked, the
     * guide is cleared, and true is returned.
     */
    private final boolean processInstrumental( String instrumentalName,  boolean needDecrypt) {
        SystemAudioInfo smSystemAudioInfo = AudioInfoManager.getBestAudioInfo();
        LogUtils2.d(this.logTag, "Rowan___smSystemAudioInfo = " + smSystemAudioInfo.toString());
        String destDir = StoragePaths.getDownloadDir(App.INSTANCE) + File.separator;
        String guideFileName = this.mediaConfig.getGuideFileName();
        int sampleRate = smSystemAudioInfo.getSampleRate();
        boolean needResample = smSystemAudioInfo.isNeedResample();
        this.processWrapper = new AudioFileProcessor(destDir, instrumentalName, guideFileName, false, sampleRate, needResample);
        long start = System.currentTimeMillis();
        this.mProcessResponse = this.processWrapper.process();
        LogUtils2.d(this.logTag, "Rowan___processWrapper.syncProcess() cost time = " + (System.currentTimeMillis() - start));
        LogUtils2.d(this.logTag, "Rowan___smProcessResponse = " + this.mProcessResponse);
        if(!this.mProcessResponse.getInstrumentalSuccess()) {
            this.mediaConfig.clearInstrumental(App.INSTANCE);
            if(needDecrypt && !TextUtils.isEmpty(this.mProcessResponse.getDecryptedInstrumentalPath())) {
                String decryptPath = this.mProcessResponse.getDecryptedInstrumentalPath();
                String decryptedName = decryptPath.replace(destDir, "");
                this.mediaConfig.setInstrumentalFileName(App.INSTANCE, decryptedName);
            }

            return false;
        } else {
            ProcessResponse processResponse = this.mProcessResponse;
            if(processResponse != null && !processResponse.getGuideSuccess()) {
                processResponse.setDstResampledGuidePath("");
                processResponse.setDecodedGuidePath("");
                if (this.mediaConfig != null) {
                    this.mediaConfig.clearGuide();
                }
            }

            return true;
        }
    }

    /**
     * Any exception while building or sending the report is caught and printed, so reporting never
     * interrupts the download flow. The user id falls back to "" when absent.
     */
    private final void sendErrorReport(String errCode, String message) {
        try {
            HashMap params = new HashMap();
            String userId = UserAccount.INSTANCE.getUserId();
            params.put("user_id", userId != null ? userId : "");
            String networkType = NetworkUtils3.getNetworkType(App.INSTANCE);
            params.put("network", networkType);
            params.put("message", message);
            AppRouter.reportError(errCode, message, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private final SongDataDownloader getMSongDataDownloader() {
        return this.downloaderLazy.getValue();
    }

    /**
     * onProgress reports download percent, onError uses the CALLBACK_ERR codes, and onSuccess
     * carries the configuration with processed paths. Calls can arrive on network, download or
     * validation threads.
     */
    public interface DownloadCallback {
        void onSuccess(GetUserSongResponse config);

        void onError(int errorCode, String errorMsg);

        void onProgress(int percent);
    }
}
