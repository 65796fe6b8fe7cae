/*
 * Drives a ParamAudioServer while mirroring what it sends in a PlayParams object: latency, vocal
 * and accompaniment source parameters, and the two volumes. Each load builds an SMSourceParam,
 * stores it in params, and hands the stored object to the server, so params keeps the last source
 * sent. The accompaniment is limited to a time window given by start and end times. Callback
 * registration goes through submitTask and unwrapResult and can throw. Looping, volume, status and
 * seek failures are caught and only printed.
 */
package com.lorrenia.quasato.controller;

import android.text.TextUtils;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.MixPlayCallback;
import com.lorrenia.quasato.audio.parms.PlayParams;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.audio.server.ParamAudioServer;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;
import com.lorrenia.quasato.audio2.AudioEngineHelper;

/**
 * 负责进一步简化AudioAPI的使用，封装了一系列通用的参数
 */
public class ParamAudioController {

    private ThreadedAudioServer audioServer = new ParamAudioServer();

    /**
     * The parameter record kept next to the server. Setters write to it before calling the server,
     * so a failed server call still leaves the new value here.
     */
    private PlayParams params = new PlayParams();

    public ParamAudioController() throws SMAudioException {

    }

    /**
     * 初始化
     */
    public void initServer(int samplerate, int channelCount, int bufferSize, int hardwareLatency) throws SMAudioException {
        // The latency is recorded before initialize, so it is kept even if initialize throws.
        params.setLatency(hardwareLatency);
        audioServer.initialize(samplerate, channelCount, bufferSize, hardwareLatency);
    }

    /**
     * 初始化回调部分
     */
    public void setCallbacks(MixPlayCallback audioCallback) throws SMAudioException {
        // The registration is wrapped in a task whose AudioResult carries either success or the
        // caught exception. unwrapResult then examines it on the calling side.
        AudioResult<Void> voidAudioResult = audioServer.submitTask(() -> {
            AudioResult<Void> result = new AudioResult<>();
            try {
                audioServer.getServer().setErrorCallback(audioCallback);
                audioServer.getServer().setPlayEndCallback(audioCallback);
                result.setSuccess(true);
            } catch (SMAudioException e) {
                result.setException(e);
            }
            return result;
        });
        audioServer.unwrapResult(voidAudioResult);
    }


    /**
     * 加载人声
     * @param vocalAbsolutePath 人声文件路径
     * @return 人声信息
     */
    public SMAudioInfo loadVocal(String vocalAbsolutePath) throws SMAudioException {
        // Null and empty paths are both refused with code 100007.
        if (TextUtils.isEmpty(vocalAbsolutePath)) {
            throw new SMAudioException(100007, "Vocal path could not be null!");
        }
        params.setVocalParam(SMSourceParam.build()
                .setPath(vocalAbsolutePath)
                .setNeedDecrypt(AudioEngineHelper.isDataFile(vocalAbsolutePath)));
        // The server gets the object just stored in params, not a separate copy built here.
        return audioServer.loadVocal(params.getVocalParam());
    }


    /**
     * 加载伴奏
     * @param accAbsolutePath 伴奏绝对路径
     * @return 伴奏信息
     */
    public SMAudioInfo loadAccompany(String accAbsolutePath, long startPlayTime, long endPlayTime) throws SMAudioException {
        if (TextUtils.isEmpty(accAbsolutePath)) {
            throw new SMAudioException(100007, "Accompany path could not be null!");
        }
        // Example: start 30000 and end 90000 give start time 30000, duration 60000 and prelude
        // 30000. The duration is end minus start, exactly as passed.
        params.setAccParam(SMSourceParam.build()
                .setPath(accAbsolutePath)
                .setNeedDecrypt(AudioEngineHelper.isDataFile(accAbsolutePath))
                .setStartTime(startPlayTime)
                .setDuration(endPlayTime - startPlayTime)
                .setPreludeTime(startPlayTime));//前奏时间就是播放开始时间
        return audioServer.loadAccompany(params.getAccParam());
    }


    /**
     * 设置连续播放
     *
     * @param active true:连续播放被激活
     */
    public void setLooping(boolean active) {
        try {
            // A looping failure is printed and otherwise ignored; the caller gets no error.
            audioServer.setLooping(active);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置伴奏音量的大小
     *
     * @param volume >= 0 as valid
     */
    public void setAccVolume(int volume) {
        // A negative volume is dropped entirely: neither params nor the server changes. For
        // example, -1 does nothing and 0 is applied.
        if (volume >= 0) {
            params.setAccVolume(volume);
            try {
                audioServer.setRecorderVolume(volume);
            } catch (SMAudioException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置人声音量的大小
     *
     * @param volume >= 0 as valid
     */
    public void setVocalVolume(int volume) {
        // The same non-negative rule applies as for the accompaniment volume. A server failure
        // here still leaves params updated.
        if (volume >= 0) {
            params.setVocalVolume(volume);
            try {
                audioServer.setPlayerVolume(volume);
            } catch (SMAudioException e) {
                e.printStackTrace();
            }
        }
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
     * All four playback commands share this path, which prints any SMAudioException instead of
     * throwing it.
     */
    private void dispatchStatus(AudioServerApi.ServerStatus status) {
        try {
            audioServer.setStatusAsync(status);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public void seekTo(long seekTimeMs) {
        try {
            // Unlike initServer and the loads, a failed seek is only printed. The second argument
            // is always 0.
            audioServer.seek(seekTimeMs, 0);
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
    }

    public long getCurrentPosition() {
        return audioServer.getCurrentPosition();
    }


    public void release() {
        audioServer.release();
    }

}
