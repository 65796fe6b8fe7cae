/*
 * Wraps a single BasicAudioServer behind plain calls that build source parameters, install
 * callbacks and forward playback commands to it. Callback registration is packaged as a task for
 * server.submitTask, which returns an AudioResult that is then passed to unwrapResult. Vocal and
 * accompaniment loading reject empty paths, then set the decryption flag from
 * AudioEngineHelper.isDataFile. Speed changes and seeks let SMAudioException reach the caller.
 * Start, pause, resume and stop swallow it.
 */
package com.lorrenia.quasato.controller;

import android.text.TextUtils;

import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.MixPlayCallback;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.parms.effect.AESpeedShiftParam;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.audio.server.BasicAudioServer;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;
import com.lorrenia.quasato.audio2.AudioEngineHelper;

/**
 * 负责进一步简化AudioAPI的使用，封装了一系列通用的参数
 */
public class BasicAudioController {

    /**
     * The one server that every method delegates to; release() ends its use, and nothing here
     * creates a replacement.
     */
    private ThreadedAudioServer server = new BasicAudioServer();

    public BasicAudioController() throws SMAudioException {

    }

    /**
     * 初始化
     */
    public void initServer(int samplerate, int channelCount, int bufferSize, int hardwareLatency) throws SMAudioException {
        server.initialize(samplerate, channelCount, bufferSize, hardwareLatency);
    }

    /**
     * 初始化回调部分
     */
    public void setCallbacks(MixPlayCallback audioCallback) throws SMAudioException {
        // The registration runs inside a task that records success or the caught SMAudioException
        // in an AudioResult, so the lambda itself never throws.
        AudioResult<Void> voidAudioResult = server.submitTask(() -> {
            AudioResult<Void> result = new AudioResult<>();
            try {
                // The same callback object is registered both for errors and for the end of
                // playback.
                server.getServer().setErrorCallback(audioCallback);
                server.getServer().setPlayEndCallback(audioCallback);
                result.setSuccess(true);
            } catch (SMAudioException e) {
                result.setException(e);
            }
            return result;
        });
        // Without this step, neither the success flag nor the stored exception set in the task
        // would be looked at here.
        server.unwrapResult(voidAudioResult);
    }


    /**
     * 加载人声
     * @param vocalAbsolutePath 人声文件路径
     * @param delay             延时时长
     * @return 人声信息
     */
    public SMAudioInfo loadVocal(String vocalAbsolutePath, long delay) throws SMAudioException {
        // TextUtils.isEmpty rejects both null and "" with code 100007 before the server is
        // touched.
        if (TextUtils.isEmpty(vocalAbsolutePath)) {
            throw new SMAudioException(100007, "Vocal path could not be null!");
        }
        // The delay becomes the vocal's start time. Decryption is requested only when isDataFile
        // reports the path as a data file.
        SMSourceParam vocalParam = SMSourceParam.build()
                .setPath(vocalAbsolutePath)
                .setStartTime(delay)
                .setNeedDecrypt(AudioEngineHelper.isDataFile(vocalAbsolutePath));
        return server.loadVocal(vocalParam);
    }


    /**
     * 加载伴奏
     * @param accAbsolutePath 伴奏绝对路径
     * @return 伴奏信息
     */
    public SMAudioInfo loadAccompany(String accAbsolutePath) throws SMAudioException {
        if (TextUtils.isEmpty(accAbsolutePath)) {
            throw new SMAudioException(100007, "Accompany path could not be null!");
        }
        // Unlike the vocal, the accompaniment gets no start time, only its path and decryption
        // flag.
        SMSourceParam accParam = SMSourceParam.build()
                .setPath(accAbsolutePath)
                .setNeedDecrypt(AudioEngineHelper.isDataFile(accAbsolutePath));
        return server.loadAccompany(accParam);
    }


    /**
     * 设置录音和播放的开启情况
     *
     * @param record 录音是否打开
     * @param play   播放是否打开
     */
    public void enable(boolean record, boolean play) throws SMAudioException {
        server.setRecorderAndPlayerEnabled(record, play);
    }

    /**
     * @param speed 整体的速度状态
     */
    public void setSpeed(float speed) throws SMAudioException {
        // A failure to apply the speed effect is thrown to the caller.
        AESpeedShiftParam param = new AESpeedShiftParam(speed);
        // The speed is passed to the speed-shift effect as given, with no range check here. For
        // example, 1.5f goes through unchanged.
        server.applyEffect(EffectType.SPEEDSHIFT, param);
    }

    public void start() {
        dispatchStatus(AudioServerApi.ServerStatus.START);
    }

    public void pause() {
        dispatchStatus(AudioServerApi.ServerStatus.PAUSE);
    }

    public void resume() {
        dispatchStatus(AudioServerApi.ServerStatus.RESUME);
    }

    public void stop() {
        dispatchStatus(AudioServerApi.ServerStatus.STOP);
    }


    /**
     * Status failures are caught and only printed, so start/pause/resume/stop never throw, unlike
     * setSpeed and seekTo.
     */
    private void dispatchStatus(AudioServerApi.ServerStatus status) {
        try {
            server.setStatusAsync(status);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void seekTo(long seekTimeMs) throws SMAudioException {
        // The second seek argument is always 0 from this controller.
        server.seek(seekTimeMs, 0);
    }

    public long getCurrentPosition() {
        return server.getCurrentPosition();
    }


    public void release() {
        server.release();
    }
}
