/*
 * Prepares a song for recording in stages and reports the outcome through RecordingCallback.
 * jumpToRecording logs a sing event and, for a valid media bean, requests the song data; on
 * success a SongDataDownloader fetches the files, and on download success checkRunnable runs on a
 * new thread to decode and resample the instrumental and guide, check the lyrics and copy the
 * processed paths into the response. Each stage's failure becomes a string error code passed to
 * onError. cancel sets a flag and stops the downloader, but the flag only holds back onSuccess.
 * deleteTempFiles removes the downloaded and processed files on the RxJava io scheduler.
 */
package com.lorrenia.ktvlib.controller;

import android.content.Context;
import android.text.TextUtils;

import com.quasato.app.model.GetUserSongResponse;
import com.quasato.app.model.Guide;
import com.quasato.app.model.VocalParams;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.ktvlib.network.HttpClient;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio2.CodecConfig;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.general.latency.AudioInfoManager;
import com.lorrenia.quasato.general.latency.LatencyManager;
import com.lorrenia.quasato.general.recorder.SongDataDownloader;
import com.lorrenia.quasato.general.recorder.audioprocess.AudioFileProcessor;
import com.lorrenia.quasato.general.recorder.audioprocess.DataFileUtil;
import com.lorrenia.quasato.general.recorder.audioprocess.ProcessResponse;

import io.reactivex.Observable;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class RecordingLauncher {
    private static final String TAG = RecordingLauncher.class.getSimpleName();

    private Context context;
    private SMMediaBean mediaBean;
    /**
     * Null until a song-data response arrives, so a cancel before that only sets the flag.
     */
    private SongDataDownloader recorder;
    private RecordingLauncher.RecordingCallback callback;

    /**
     * The API response; filled with the processed audio paths before onSuccess and read later by
     * deleteTempFiles.
     */
    private GetUserSongResponse recordingData;
    private AudioFileProcessor processWrapper;
    /**
     * Result of the last runSyncProcess; checkRunnable copies its four paths into recordingData.
     */
    private ProcessResponse processResult;
    private io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * Return values of checkDataValidity. checkRunnable turns CODE_INVALID_AUDIO into 103001003,
     * both lyrics codes into 103001007, and anything else non-zero into 103001999.
     */
    private final int CODE_SUCCESS = 0;
    private final int CODE_NONE = -1;
    private final int CODE_INVALID_AUDIO = -2;
    private final int CODE_MISSING_LYRICS = -3;
    private final int CODE_LYRICS_SIZE_INVALID = -4;
    /**
     * Translates downloader error codes into callback codes; codes missing from it are reported as
     * 103001999.
     */
    private Map<String, String> errorCodeMap = new HashMap<>();
    private boolean cancelled = false;

    public RecordingLauncher(Context context, SMMediaBean mediaBean) {
        this.context = context;
        this.mediaBean = mediaBean;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();

        errorCodeMap.put("101001001", "103001001");
        errorCodeMap.put("101001004", "103001004");
        errorCodeMap.put("101001008", "103001008");
    }

    public void setCallback(RecordingLauncher.RecordingCallback callback) {
        this.callback = callback;
    }

    public void jumpToRecording(LogPageProvider logPageProvider) {
        // Reset at the start so the same instance can run again after cancel.
        cancelled = false;
        // Throws instead of reporting through the callback.
        if (context == null || mediaBean == null) {
            throw new IllegalArgumentException("context or recordingBean is null.");
        }
        LogUtils2.error(TAG, "jump2RecordingAvt()---->>>>recordingBean = " + mediaBean.toString());

        LogUtils2.debug(TAG, "jump to recording activity:");
        LogUtils2.debug(TAG, "  id:" + mediaBean.getSongId());
        LogUtils2.debug(TAG, "  index:" + mediaBean.getIndex());
        String pageName = "unknown";
        String sourceName = "unknown";
        if (logPageProvider != null) {
            pageName = logPageProvider.getPageName();
            sourceName = logPageProvider.getSourceName();
            LogUtils2.debug(TAG, "  page name:" + pageName);
            LogUtils2.debug(TAG, "  source name:" + sourceName);
        }

        EventLogger.getInstance().logSing(mediaBean.getSongId(), mediaBean.getIndex(), pageName, sourceName);

        if (!cancelled) {
            if (mediaBean.isStatusValid()) {
                loadSongData(mediaBean);
            } else {
                // Calls the callback without a null check, so setCallback must come first for an
                // invalid bean.
                callback.onError(new Exception(), "103001011", "");
            }
        }
    }

    public void cancel() {
        cancelled = true;
        if (recorder != null) {
            recorder.cancel();
        }
    }

    private void startDownload() {
        // A new downloader on each song-data response, bound to the application object rather than
        // the passed context.
        recorder = new SongDataDownloader(App.INSTANCE, new SongDataDownloader.DownloadListener() {
            @Override
            public void onDownloadStart() {
                LogUtils2.debug(TAG, "onDownloadStart");
            }

            @Override
            public void onDownloadProgress(long progress, long total) {
                // Example: 512 of 2048 bytes gives 25, so onProgress receives 0 to 100.
                int percent = (int) (((float) progress * 100) / total);
                LogUtils2.debug(TAG, "percent = " + percent);
                if (callback != null) {
                    callback.onProgress(percent);
                }
            }

            @Override
            public void onDownloadSuccess() {
                LogUtils2.debug(TAG, "onDownloadSuccess");
                // The check decodes audio synchronously in runSyncProcess, so it runs on its own
                // thread and its callbacks arrive from that thread.
                new Thread(checkRunnable).start();
            }

            @Override
            public void onDownloadTimeout() {

            }

            @Override
            public void onDownloadError(String errorCode) {
                LogUtils2.debug(TAG, "onDownloadError");
                if (callback != null) {
                    // A null lookup result is caught by TextUtils.isEmpty and replaced with the
                    // generic code.
                    String code = errorCodeMap.get(errorCode);
                    if (TextUtils.isEmpty(code)) {
                        code = "103001999";
                    }
                    callback.onError(new Exception(), code, "");
                }
            }
        });
    }

    private void loadSongData(final SMMediaBean mediaBean) {
        // Latency data is refreshed before the request.
        LatencyManager.getInstance().refreshIfNeeded();
        Observable<GetUserSongResponse> getUserSongResponseObservable = HttpClient.INSTANCE.getApi().getSongs(DeviceUtils.getDeviceId(), DeviceUtils.getAppVersionName(), mediaBean.getSongId(), 2, mediaBean.getMedia_type(), "", 1);
        ApiObserver<GetUserSongResponse> subscriber = new ApiObserver<GetUserSongResponse>() {
            @Override
            public void onSuccess(GetUserSongResponse smUserSongResponse) {
                // The song id is stamped onto the response here. startDownload must run before
                // download because it creates the recorder that the next line uses.
                recordingData = smUserSongResponse;
                recordingData.setSongId(mediaBean.getSongId());
                startDownload();
                recorder.download(smUserSongResponse);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onError(new Exception(), "103001010", msg);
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
        // The subscription is kept in the composite once subscribe has produced it.
        disposables.add(subscriber.getDisposable());
    }

    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            int checkRet = checkDataValidity();
            // Only success sets the codec buffer size from the song's bit rate, and only success
            // checks the cancel flag; errors are reported even after cancel.
            if (checkRet == CODE_SUCCESS) {
                LogUtils2.info(TAG, TAG + " checkDataValidityRunnable setAudioBitRate:" + recordingData.getAudioBitRate());
                CodecConfig.setBufferSize(recordingData.getAudioBitRate());
                recordingData.setDecodedInstrumentalPath(processResult.getDecodedInstrumentalPath());
                recordingData.setDstResampledInstrumentalPath(processResult.getDstResampledInstrumentalPath());
                recordingData.setDecodedGuidePath(processResult.getDecodedGuidePath());
                recordingData.setDstResampledGuidePath(processResult.getDstResampledGuidePath());

                if (callback != null && !cancelled) {
                    callback.onSuccess(recordingData);
                }
            } else if (CODE_INVALID_AUDIO == checkRet) {
                if (callback != null) {
                    callback.onError(new Exception(), "103001003", "");
                }
            } else if (CODE_MISSING_LYRICS == checkRet || CODE_LYRICS_SIZE_INVALID == checkRet) {
                if (callback != null) {
                    callback.onError(new Exception(), "103001007", "");
                }
            } else {
                if (callback != null) {
                    callback.onError(new Exception(), "103001999", "");
                }
            }
        }
    };

    /**
     * 检测重新下载的数据的合法性
     */
    private int checkDataValidity() {
        if (mediaBean.recording != null) {
            VocalParams vocalParams = VocalParams.parse(context, recordingData.getGuideName());
            if (!vocalParams.isValid()) {
                recordingData.deleteGuideFile(context);
                Guide guide = recordingData.getGuide();
                if (guide != null) {
                    guide.setPath("");
                }
            }
        }
        // A name ending in ".data" marks an instrumental that needs decrypting, for example
        // "song.data".
        boolean isNeedDecrypt = recordingData.getInstrumentalName().endsWith(".data");
        String instrumentalName = recordingData.getInstrumentalName();

        // This local boolean hides the processResult field that runSyncProcess fills.
        boolean processResult = runSyncProcess(instrumentalName, isNeedDecrypt);
        if (!processResult) {
            return CODE_INVALID_AUDIO;
        } else {
            String lyricsPath = recordingData.getLyricsPath();
            if (TextUtils.isEmpty(lyricsPath)) {
                LogUtils2.debug(TAG, "checkDataValidity lyrics invalid");
                recordingData.clearLyrics(context);
                return CODE_MISSING_LYRICS;
            } else {
                String lyricsStr = recordingData.getLyricsSize(context);
                if (TextUtils.isEmpty(lyricsStr)) {
                    LogUtils2.debug(TAG, "checkDataValidity lyrics-size invalid");
                    recordingData.clearLyrics(context);
                    return CODE_LYRICS_SIZE_INVALID;
                }
                return CODE_SUCCESS;
            }
        }
    }

    /**
     * 取消下载时, 已下载的数据
     */
    public void deleteTempFiles() {
        // Does nothing before song data has loaded. The deletions run as a task handed to
        // io.reactivex.schedulers.Schedulers.io().
        if (recordingData != null) {
            try {
                // The task reads recordingData when it runs, not when it is scheduled. The catch
                // below only covers scheduling errors, because exceptions inside the task are
                // thrown on the io thread.
                io.reactivex.schedulers.Schedulers.io().scheduleDirect(() -> {
                    String instrumentalName = recordingData.getInstrumentalName();
                    if (DataFileUtil.isDataFile(instrumentalName)) {
                        // Example: "song.data" becomes "song", so the file stored without the
                        // suffix is deleted.
                        instrumentalName = instrumentalName.replace(".data", "");
                    }
                    String mDownloadDir = StoragePaths.getDownloadDir(context);
                    File newFile = new File(mDownloadDir, instrumentalName);
                    if (newFile.exists()) {
                        newFile.delete();
                    }
                    if (!TextUtils.isEmpty(recordingData.getDecodedInstrumentalPath())) {
                        File decodedInstrumentalPath = new File(recordingData.getDecodedInstrumentalPath());
                        StoragePaths.deleteRecursively(decodedInstrumentalPath);
                    }
                    if (!TextUtils.isEmpty(recordingData.getDstResampledInstrumentalPath())) {
                        File dstResampledAudioDirectory = new File(recordingData.getDstResampledInstrumentalPath());
                        StoragePaths.deleteRecursively(dstResampledAudioDirectory);
                    }
                    if (!TextUtils.isEmpty(recordingData.getDecodedGuidePath())) {
                        File decodedGuidePath = new File(recordingData.getDecodedGuidePath());
                        StoragePaths.deleteRecursively(decodedGuidePath);
                    }
                    if (!TextUtils.isEmpty(recordingData.getDstResampledGuidePath())) {
                        File dstResampledGuidePath = new File(recordingData.getDstResampledGuidePath());
                        StoragePaths.deleteRecursively(dstResampledGuidePath);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocks until AudioFileProcessor finishes, using the sample rate of the best audio info
     * reported for the device.
     */
    private boolean runSyncProcess(String instrumentalName, boolean isNeedDecrypt) {
        SystemAudioInfo smSystemAudioInfo = AudioInfoManager.getBestAudioInfo();

        LogUtils2.debug(TAG, "Sam___smSystemAudioInfo = " + smSystemAudioInfo.toString());

        String mDownloadDir = StoragePaths.getDownloadDir(context) + File.separator;
        String guideName = recordingData.getGuideName();

        this.processWrapper = new AudioFileProcessor(mDownloadDir, instrumentalName, guideName,
                false, smSystemAudioInfo.getSampleRate(), false);
        long start = System.currentTimeMillis();
        ProcessResponse smProcessResponse = this.processWrapper.process();
        LogUtils2.debug(TAG, "Sam___processWrapper.syncProcess() cost time = " + (System.currentTimeMillis() - start));
        LogUtils2.debug(TAG, "Sam___smProcessResponse = " + smProcessResponse.toString());

        this.processResult = smProcessResponse;

        // On instrumental failure the temporary files are cleared. If a decrypted copy exists, the
        // stored instrumental name is pointed at it, and false is returned.
        if (!smProcessResponse.getInstrumentalSuccess()) {
            recordingData.clearTempFiles(context);
            if (isNeedDecrypt && !TextUtils.isEmpty(smProcessResponse.getDecryptedInstrumentalPath())) {
                String decryptedInstrumentalName = smProcessResponse.getDecryptedInstrumentalPath().replace(mDownloadDir, "");
                recordingData.updateInstrumentalName(context, decryptedInstrumentalName);
            }
            return false;
        } else {
            // 伴奏处理成功情况下, 如果人声文件处理失败, 则等同于没有人声文件(代唱)
            if (!smProcessResponse.getGuideSuccess()) {
                smProcessResponse.setDecodedGuidePath("");
                smProcessResponse.setDstResampledGuidePath("");

                // Guide paths are blanked so checkRunnable copies empty guide paths into the
                // response.
                recordingData.markAsProcessed();
            }
            return true;
        }
    }


    /**
     * onProgress takes a percentage; errCode is one of the string codes chosen in this class.
     */
    public interface RecordingCallback {
        void onSuccess(GetUserSongResponse recordingData);

        void onProgress(int progress);

        void onError(Exception e, String errCode, String errorMessage);
    }
}
