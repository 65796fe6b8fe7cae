/*
 * Coordinates a segmented audio-and-video capture session. prepare stores the CaptureInfo, builds
 * the camera scheduler and the audio server, and registers this object for audio playback events.
 * The overridden recording hooks each open or close a segment in CaptureInfo, point the video
 * encoder at that segment's output file, and send the matching status to the audio server; status
 * callbacks then start or stop a 30 ms progress timer. A successful seek removes the last segment,
 * and once no segments remain a background task deletes the vocal file and rebuilds the audio
 * server. finishCapture merges the segment files on IO threads and reports the result on the main
 * thread, skipping the merge when the segments match the last successful one.
 */
package com.quasato.lorrenia.capturelib.capture;

import android.os.Build;
import android.util.Log;
import android.view.Surface;

import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.quasato.lorrenia.capturelib.capture.model.CapturePictureInfo;
import com.quasato.lorrenia.capturelib.capture.model.CapturePictureItemInfo;
import com.quasato.lorrenia.capturelib.capture.model.CaptureSegmentInfo;
import com.quasato.lorrenia.capturelib.capture.model.CaptureVideoInfo;
import com.lorrenia.framework.utils.extensions.CollectionsKt;
import com.lorrenia.framework.utils.threading.TaskExecutor;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio.exception.ErrorCodes;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.GlobParam;
import com.lorrenia.quasato.audio.parms.IErrorCallback;
import com.lorrenia.quasato.audio.parms.IPlayEndCallback;
import com.lorrenia.quasato.audio.parms.MixPlayCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.audio.server.DefaultAudioServer;
import com.lorrenia.quasato.audio.server.SMAudioServer;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.common.SMMediaException;
import com.lorrenia.quasato.general.latency.AudioInfoManager;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;
import com.lorrenia.quasato.live.video.camera.CameraParamSettingException;
import com.lorrenia.quasato.video.VideoCaptureFactory;
import com.lorrenia.quasato.video.capture.PhotoCaptureListener;
import com.lorrenia.quasato.video.capture.VideoCaptureScheduler;
import com.lorrenia.quasato.video.exception.SMVideoException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;


/**
 * 音视频录制控制器
 */
public final class CaptureController extends BaseCaptureController implements BaseCaptureController.PlaybackListener {

    private final String logTag = "CaptureController";

    /**
     * Host-side callback. Every call site checks for a null listener first. onProgress fires on
     * the main thread while the progress timer runs. onEmptyChanged fires after each successful
     * seek and tells whether any segments remain.
     */
    public interface CaptureCallback {
        void onPhotoSaved(String originPath);
        void onVideoSaved(String originPath);

        void onFailure(Exception e);
        void onEmptyChanged(boolean isEmpty);
        void onAudioError();
        void onProgress(long audioPosition);
        void onPlaybackEnd();

        void onAudioLost();

        void onPhotoFailed(Exception e);
    }

    // 录制状态监听
    private CaptureCallback listener;

    /**
     * Passed, together with playbackEnabled, to the audio server each time startPlay runs.
     */
    private boolean pauseAudioFlag;

    /**
     * Set by initAudio once the vocal source is prepared. togglePlay uses it to run a full
     * startPlay on the first toggle and togglePause afterwards. It is cleared only after startPlay
     * returns without throwing, so a failed start is retried on the next toggle.
     */
    private boolean audioStarted;

    private boolean playbackEnabled = true;

    // 美颜开关, 默认开
    private boolean beautyEnabled = true;

    // 当前滤镜ID
    private int filterType = 10002;

    // 录制进度定时器
    private Disposable progressTimer;

    // 视频合并任务
    private Disposable concatTask;

    // 摄像头控制器
    private VideoCaptureScheduler videoScheduler;

    /**
     * Set by prepare; most methods below return early while it is null.
     */
    private CaptureInfo captureInfo;

    /**
     * Camera facing id passed to the factory whenever a scheduler is created. release stores the
     * scheduler's current facing here, so a scheduler rebuilt by startPreview opens the same
     * camera.
     */
    private int cameraFacingId;

    /**
     * Sum of segment hashes at the last successful merge, or -1 before any merge. concatVideos
     * compares against it to skip repeating identical work.
     */
    private long lastConcatHash = -1;

    /**
     * 设置回调对象
     */
    public final void setListener(CaptureCallback listener) {
        this.listener = listener;
    }

    public final CaptureCallback getListener() {
        return listener;
    }

    /**
     * 设置录制信息对象
     */
    public final void prepare(CaptureInfo argCaptureInfo) throws SMMediaException {
        this.captureInfo = argCaptureInfo;

        createVideoScheduler();

        initAudio();

        // The cast selects the inherited setListener overload taking a PlaybackListener. This
        // registers the controller for playback events and leaves the CaptureCallback unchanged.
        setListener((BaseCaptureController.PlaybackListener) this);
    }

    /**
     * 获取录制信息对象
     */
    public final CaptureInfo getCaptureInfo() {
        return captureInfo;
    }

    /**
     * Builds the vocal source from the video info's audio path and throws SMAudioException when
     * that path is null or empty. If the file already exists, its duration becomes the start time;
     * a missing file starts at 0. Returns null when there is no audio server.
     */
    private SMAudioInfo prepareVocalSource() throws SMAudioException {
        CaptureVideoInfo videoInfo;
        CaptureInfo info = captureInfo;
        String vocalPath = info != null && (videoInfo = info.getVideoInfo()) != null ? videoInfo.getAudioPath() : null;

        if (vocalPath == null || vocalPath.length() == 0) {
            throw new SMAudioException(100007, "Vocal path could not be null!");
        }
        File inputVocal = new File(vocalPath);

        long startTime = 0;
        if (inputVocal.exists()) {
            startTime = StoragePaths.getAudioDuration(vocalPath);
        }

        SMSourceParam sourceParam = SMSourceParam.build().setPath(vocalPath).setStartTime(startTime)
                .setNeedDecrypt(AudioEngineHelper.isDataFile(vocalPath));

        ThreadedAudioServer audioServer = getAudioServer();
        return audioServer != null ? audioServer.prepareSource(sourceParam) : null;
    }

    /**
     * 获取当前进度
     */
    public final long getAudioPosition() {
        ThreadedAudioServer audioServer = getAudioServer();
        if (audioServer != null) {
            SMAudioServer server = audioServer.getServer();
            if (server != null) {
                return server.getCurrentPosition();
            }
        }
        return -1L;
    }

    /**
     * 复位
     */
    public final void seekToStart() {
        CaptureInfo info = captureInfo;
        if (info != null && !CollectionsKt.isNullOrEmpty(info.getVideoInfo().getSegments())) {
            long startTimeMs = info.getVideoInfo().getSegments().isEmpty() ?
                    0L : ((CaptureSegmentInfo) kotlin.collections.CollectionsKt.last(info.getVideoInfo().getSegments())).startTimeMs;
            super.seek(startTimeMs);
        }
    }

    @Override
    protected void seekTo(long seekTimeMs) {
        try {
            ThreadedAudioServer audioServer = getAudioServer();
            if (audioServer != null) {
                SMAudioServer server = audioServer.getServer();
                if (server != null) {
                    server.seek(seekTimeMs, 0L);
                }
            }
        } catch (SMAudioException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void onSeekResult(AudioResult<Void> result) {
        if (result == null || !result.isSuccess()) {
            return;
        }

        CaptureInfo info = captureInfo;
        if (info == null) {
            return;
        }

        if (!CollectionsKt.isNullOrEmpty(info.getVideoInfo().getSegments())) {
            CaptureInfo.CREATOR.removeLastSegment(info);
        }

        // 如果分段为空, 则停止音频并删除文件
        if (info.getVideoInfo().getSegments().isEmpty()) {
            TaskExecutor.execute(new StopAndCleanupTask(info, this, result));
        }

        // 通知回调分段是否为空
        if (this.listener != null) {
            this.listener.onEmptyChanged(info.getVideoInfo().getSegments().isEmpty());
        }
    }

    /**
     * 切换播放/暂停
     */
    public final void togglePlay() throws SMAudioException {
        if (this.captureInfo != null) {
            if (audioStarted) {
                startPlay();
                audioStarted = false;
            } else {
                togglePause();
            }

        }
    }

    @Override
    public void startPlay() throws SMAudioException {
        try {
            try {
                ThreadedAudioServer audioServer = getAudioServer();
                if (audioServer != null) {
                    audioServer.setRecorderAndPlayerEnabled(playbackEnabled, pauseAudioFlag);
                }
            } catch (SMAudioException e) {
                if (e.getErrorCode() == 20018) {
                    if (listener != null) {
                        listener.onAudioLost();
                    }
                } else {
                    throw e;
                }
            }

            super.startPlay();

        } catch (SMAudioException e) {
            throw e;
        }
    }

    @Override
    protected void startRecording() {
        CaptureInfo info = captureInfo;
        if (info == null) {
            return;
        }

        // Must run before lastOrNull below, so that the encoder receives the output path of the
        // segment just added.
        CaptureInfo.CREATOR.appendSegment(info);

        // 更新并开启当前分段编码
        if (videoScheduler != null) {
            CaptureSegmentInfo curSegment = (CaptureSegmentInfo) kotlin.collections.CollectionsKt.lastOrNull(info.getVideoInfo().getSegments());
            videoScheduler.prepareEncoder(curSegment != null ? curSegment.videoOutputPath : null);
        }

        notifyStatus(AudioServerApi.ServerStatus.START);

        if (videoScheduler != null) {
            videoScheduler.startRecord();
        }
    }

    @Override
    protected void pauseRecording() {
        CaptureInfo info = captureInfo;
        if (info == null) {
            return;
        }
        notifyStatus(AudioServerApi.ServerStatus.PAUSE);

        if (videoScheduler != null) {
            videoScheduler.stopRecord();
        }
        CaptureInfo.CREATOR.setLastSegmentEnd(info, getAudioPosition());
    }

    @Override
    protected void resumeRecording() {
        CaptureInfo info = captureInfo;
        if (info == null) {
            return;
        }

        CaptureInfo.CREATOR.appendSegment(info);

        if (videoScheduler != null) {
            CaptureSegmentInfo curSegment = (CaptureSegmentInfo) kotlin.collections.CollectionsKt.lastOrNull(info.getVideoInfo().getSegments());
            videoScheduler.prepareEncoder(curSegment != null ? curSegment.videoOutputPath : null);
        }

        notifyStatus(AudioServerApi.ServerStatus.RESUME);

        if (videoScheduler != null) {
            videoScheduler.startRecord();
        }
    }

    @Override
    protected void stopRecording() {
        CaptureInfo info = captureInfo;
        if (info == null) {
            return;
        }

        stopProgressTimer();

        CaptureInfo.CREATOR.setLastSegmentEnd(info, getAudioPosition());

        notifyStatus(AudioServerApi.ServerStatus.STOP);

        if (videoScheduler != null) {
            //停止视频录制
            videoScheduler.stopRecord();
        }

    }

    /**
     * Merges the recorded segments into the final video; does nothing before prepare.
     */
    public final void finishCapture() {
        CaptureInfo info = captureInfo;
        if (info != null) {
            concatVideos(info);
        }
    }

    /**
     * Disposes the timer and any pending merge so that no callback reaches the listener
     * afterwards. It clears the audio server and scheduler so that startPreview rebuilds both.
     */
    public final void release() {
        stopProgressTimer();

        Disposable t = concatTask;
        if (t != null && !t.isDisposed()) {
            t.dispose();
        }

        ThreadedAudioServer audioServer = getAudioServer();
        if (audioServer != null) {
            audioServer.release();
        }
        setAudioServer((ThreadedAudioServer) null);

        if (videoScheduler != null) {
            videoScheduler.release();
        }
        cameraFacingId = videoScheduler != null ? videoScheduler.getCurCameraFacingId() : 0;
        videoScheduler = null;
    }

    /**
     * Lazily rebuilds what release cleared, and rebuilds audio only when no server exists. After
     * preview starts, applyBeauty reapplies the stored beauty and filter settings to a possibly
     * new scheduler.
     */
    public final void startPreview(Surface surface, int width, int height) {
        if (videoScheduler == null) createVideoScheduler();
        try {
            if (getAudioServer() == null) initAudio();
        } catch (SMAudioException e) {
            throw sneakyThrow(e);
        }
        if (videoScheduler != null) {
            videoScheduler.startPreview(surface, width, height);
        }
        applyBeauty();
    }

    /**
     * Pushes the remembered beauty flag and filter id to the scheduler; setFilter also stores the
     * id again.
     */
    private void applyBeauty() {
        if (videoScheduler != null) {
            videoScheduler.enableBeauty(beautyEnabled);
        }
        setFilter(filterType);
    }

    /**
     * Adds a picture item to CaptureInfo, then uses that newest item's origin path as the capture
     * target. On success the capture type becomes 2 and the listener receives the path the
     * scheduler reports; on failure it receives onPhotoFailed.
     */
    public final void takePhoto() {
        CaptureInfo info = captureInfo;
        if (info == null) {
            return;
        }

        CaptureInfo.CREATOR.addPictureItem(info, true);

        CaptureInfo currentInfo = this.captureInfo;
        CapturePictureInfo pictureInfo = currentInfo != null ? currentInfo.getPictureInfo() : null;
        ArrayList<CapturePictureItemInfo> list = pictureInfo != null ? pictureInfo.getItems() : null;
        CapturePictureItemInfo curInfo = list != null ? (CapturePictureItemInfo) kotlin.collections.CollectionsKt.lastOrNull(list) : null;
        String originPath = curInfo != null ? curInfo.getOriginPath() : null;

        if (videoScheduler != null) {
            videoScheduler.requestCapture(
                    originPath, new PhotoCaptureListener() {
                @Override
                public void onCaptureSuccess(String outputPath) {
                    Log.d(logTag, "takePhoto success, path: " + outputPath);
                    if (captureInfo != null) {
                        captureInfo.setCaptureType(2);
                    }
                    CaptureCallback listener = getListener();
                    if (listener != null) {
                        listener.onPhotoSaved(outputPath);
                    }
                }

                @Override
                public void onCaptureFailed(Exception e) {
                    Log.e(logTag, "takePhoto error", e);
                    CaptureCallback listener = getListener();
                    if (listener != null) {
                        listener.onPhotoFailed(e);
                    }
                }
            });
        }
    }

    /**
     * 设置渲染区参数
     */
    public final void setRenderSize(int surfaceWidth, int surfaceHeight) {
        if (this.videoScheduler != null) {
            this.videoScheduler.resetRenderSize(surfaceWidth, surfaceHeight);
        }
    }

    public final void stopPreview() {
        if (videoScheduler != null) {
            videoScheduler.stopPreview();
        }
    }

    /**
     * Reports front camera when there is no scheduler.
     */
    public final boolean isFrontCamera() {
        return videoScheduler != null ? videoScheduler.isFrontCamera() : true;
    }

    /**
     * Reports the flashlight as off when there is no scheduler.
     */
    public final boolean isFlashlightOn() {
        return videoScheduler != null ? videoScheduler.isFlashlightOn() : false;
    }

    @Override
    public void onPlayEnd() {
        CaptureCallback listener = this.listener;
        if (listener != null) {
            listener.onPlaybackEnd();
        }
    }

    @Override
    public void onError(int errcode) {
        if (errcode == 20018) {
            if (listener != null) {
                listener.onAudioLost();
            }
        }
        if (ErrorCodes.isAudioErrorCode(errcode)) {
            CaptureCallback listener = this.listener;
            if (listener != null) {
                listener.onAudioError();
            }
        }
    }

    @Override
    public void onStatusChanged(AudioResult<AudioServerApi.ServerStatus> result) {
        AudioServerApi.ServerStatus status = result != null ? result.getData() : null;
        if (status != null) {
            switch (status) {
                case START:
                    startProgressTimer();
                    break;

                case PAUSE:
                    stopProgressTimer();
                    break;

                case RESUME:
                    startProgressTimer();
                    break;
            }
        }
    }

    /**
     * Uses the stored cameraFacingId. SMVideoException is rethrown unchecked, so callers such as
     * prepare do not declare it.
     */
    private void createVideoScheduler() {
        try {
            videoScheduler = VideoCaptureFactory.create(cameraFacingId);
        } catch (SMVideoException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Package-private so that StopAndCleanupTask can rebuild audio. It fills GlobParam from the
     * best device audio info and pushes it to SMAudioServer before initialize runs. Then it
     * registers callbacks, prepares the vocal source and marks audioStarted, so the next
     * togglePlay does a full start.
     */
    void initAudio() throws SMAudioException {
        setAudioServer(new DefaultAudioServer());
        SystemAudioInfo smSystemAudioInfo = AudioInfoManager.getBestAudioInfo();
        GlobParam.getInstance().setOSSdkVersion(Build.VERSION.SDK_INT);

        GlobParam.getInstance().setAudioStreamType(smSystemAudioInfo.getStreamType());
        GlobParam.getInstance().setRecorderChannel(smSystemAudioInfo.getRecordChannelCount());
        SMAudioServer.setGlobParam(GlobParam.getInstance());

        ThreadedAudioServer audioServer = getAudioServer();
        if (audioServer != null) {
            int sampleRate = smSystemAudioInfo.getSampleRate();
            int metaChannel = 2;
            int bufBytes = smSystemAudioInfo.getBufferSize();
            RecorderSettings settings = RecorderSettings.getInstance();
            int defaultSamplingLatency = (int) settings.getDefaultLatency();
            // Initialized with the device sample rate and buffer size, a fixed channel count of 2,
            // and the default latency from RecorderSettings.
            audioServer.initialize(sampleRate, metaChannel, bufBytes, defaultSamplingLatency);
        }

        registerAudioCallbacks(this);

        prepareVocalSource();
        audioStarted = true;

        if (videoScheduler != null) {
            videoScheduler.setAudioServer((AudioServerApi) getAudioServer());
        }
    }

    /**
     * Sets the error and play-end callbacks inside a task submitted to the audio server.
     * Exceptions raised there are stored in the AudioResult instead of being thrown from the task.
     * unwrapResult then receives that result, and its Void value is discarded.
     */
    private void registerAudioCallbacks(final MixPlayCallback audioCallback) throws SMAudioException {
        ThreadedAudioServer audioServer = getAudioServer();
        AudioResult registerResult = audioServer != null ? audioServer.submitTask(new Callable<AudioResult<Void>>() {

            @Override
            public AudioResult<Void> call() {
                AudioResult<Void> smAudioResult = new AudioResult<>();
                try {
                    ThreadedAudioServer audioServer = getAudioServer();
                    if (audioServer != null) {
                        SMAudioServer server = audioServer.getServer();
                        if (server != null) {
                            server.setErrorCallback((IErrorCallback) audioCallback);
                        }
                    }

                    ThreadedAudioServer audioServer2 = getAudioServer();
                    if (audioServer2 != null) {
                        SMAudioServer server2 = audioServer2.getServer();
                        if (server2 != null) {
                            server2.setPlayEndCallback((IPlayEndCallback) audioCallback);
                        }
                    }

                    smAudioResult.setSuccess(true);
                } catch (SMAudioException e) {
                    smAudioResult.setException(e);
                }
                return smAudioResult;
            }
        }) : null;

        ThreadedAudioServer audioServer2 = getAudioServer();
        Void unwrapResult = audioServer2 != null ? (Void) audioServer2.unwrapResult(registerResult) : null;
    }

    /**
     * Package-private for StopAndCleanupTask. Failures are only printed, so recording transitions
     * go on even if the server rejects a status.
     */
    void notifyStatus(AudioServerApi.ServerStatus status) {
        try {
            ThreadedAudioServer audioServer = getAudioServer();
            SMAudioServer server = audioServer != null ? audioServer.getServer() : null;
            if (server != null) {
                server.updateStatus(status);
            }
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emits at once and then every 30 ms, delivering on the main thread. Example: one second of
     * recording gives ticks at 0, 30, …, 990 ms, which is 34 onProgress calls. Errors go to
     * IgnoreErrorConsumer.
     */
    private void startProgressTimer() {
        progressTimer = Observable.interval(0, 30, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public final void accept(Long it) {
                        CaptureCallback listener = getListener();
                        if (listener != null) {
                            listener.onProgress(getAudioPosition());
                        }
                    }
                }, IgnoreErrorConsumer.INSTANCE);
    }

    /**
     * Disposing an already disposed Disposable has no effect, so stopping more than once is
     * harmless.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.dispose();
        }
    }

    public final void turnOffFlashlight() throws CameraParamSettingException {
        if (videoScheduler != null) {
            videoScheduler.toggleFlashlight(false);
        }
    }

    public final void switchCamera() {
        if (videoScheduler != null) {
            videoScheduler.switchCamera();
        }
    }

    /**
     * Stores the id even without a scheduler, so applyBeauty can apply it to the next scheduler.
     */
    public final void setFilter(int filterType) {
        this.filterType = filterType;
        if (videoScheduler != null) {
            videoScheduler.switchFilter(filterType);
        }
    }

    /**
     * Flips and returns the stored flag, which persists across scheduler rebuilds through
     * applyBeauty.
     */
    public final boolean toggleBeauty() {
        beautyEnabled = !beautyEnabled;
        if (videoScheduler != null) {
            videoScheduler.enableBeauty(beautyEnabled);
        }
        return beautyEnabled;
    }

    /**
     * A null output path throws an unchecked SMVideoException. If the segment hash sum equals
     * lastConcatHash, the existing output is reported at once. Example: a first finish merges and
     * stores sum S; finishing again with no new segments finds S and calls onVideoSaved without
     * merging.
     */
    private void concatVideos(CaptureInfo captureInfo) {
        Log.e(logTag, "concatVideos: " + captureInfo);
        String outPutVideoPath = captureInfo.getVideoInfo().getVideoOriginPath();
        if (outPutVideoPath == null) {
            throw sneakyThrow(new SMVideoException(100007, "video outpu path null"));
        }

        final long tempVideoHashCode = captureInfo.sumSegmentHashes();
        if (lastConcatHash == tempVideoHashCode) {
            CaptureCallback it = listener;
            if (it != null) {
                captureInfo.setCaptureType(1);
                Log.e(logTag, "onStopVideoCaptureSuccess: " + outPutVideoPath);
                it.onVideoSaved(outPutVideoPath);
            }
            return;
        }

        List videoPaths = captureInfo.getSegmentPaths();
        final String tempFileDir = captureInfo.getFilesDir();
        // The concat list file is built on an IO thread and its path is held back 200 ms. The
        // merge then runs on IO. The outcome reaches the main thread, where a success stores the
        // hash and reports the file. A false result or a thrown error becomes an SMVideoException
        // passed to onFailure.
        concatTask = Observable.fromCallable(new ConcatListTask(tempFileDir, videoPaths))
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new ConcatFilesFunction(outPutVideoPath))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean it) {
                        if (it) {
                            lastConcatHash = tempVideoHashCode;
                            CaptureCallback listener = getListener();
                            if (listener != null) {
                                captureInfo.setCaptureType(1);

                                Log.e(logTag, "onStopVideoCaptureSuccess: " + outPutVideoPath);
                                listener.onVideoSaved(outPutVideoPath);
                            }

                        } else {
                            CaptureCallback listener = getListener();
                            if (listener != null) {
                                listener.onFailure(new SMVideoException(100008,
                                        "concat video failed"));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        CaptureCallback it = getListener();
                        if (it != null) {
                            it.onFailure(new SMVideoException(100008,
                                    "concat video failed", error));
                        }
                    }
                });
    }

    // 不声明受检异常, 原样抛出
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
