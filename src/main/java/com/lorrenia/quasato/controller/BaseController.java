package com.lorrenia.quasato.controller;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.MixParams;
import com.lorrenia.quasato.audio.parms.TaskListener;
import com.lorrenia.quasato.audio.parms.effect.AEParam;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;

/**
 * Base of the controllers that drive one audio server (playback, recording, latency test): it
 * creates the server (createAudioServer), moves it through start, pause, resume and stop, seeks it
 * and releases it. Subclasses add what their mode needs and may hook the server's start, stop and
 * seek.
 */
public abstract class BaseController {

    private static final String TAG = "BaseController";

    protected MixParams mixParams;
    protected ThreadedAudioServer audioServer;
    private TaskListener asyncTaskListener;

    public BaseController() throws SMAudioException {
        audioServer = createAudioServer();
        onThreadStart();
    }

    protected abstract ThreadedAudioServer createAudioServer() throws SMAudioException;

    protected void start() {
        setServerStatus(AudioServerApi.ServerStatus.START);
        onServerStart();
    }

    protected void pause() {
        setServerStatus(AudioServerApi.ServerStatus.PAUSE);
    }

    protected void resume() {
        setServerStatus(AudioServerApi.ServerStatus.RESUME);
    }

    protected void stop() {
        setServerStatus(AudioServerApi.ServerStatus.STOP);
        onServerStop();
    }

    private void setServerStatus(AudioServerApi.ServerStatus status) {
        try {
            audioServer.setStatus(status);
        } catch (SMAudioException e) {
            LogUtils2.logException(TAG + " status " + status, e);
        }
    }

    public void release() {
        audioServer.release();
        onThreadStop();
    }

    /**
     * Seeks to timeMs; the recording is offset by delayTimeMsToRecord.
     */
    public void seekWithOffset(long timeMs, long delayTimeMsToRecord) {
        try {
            seekInternal(timeMs, delayTimeMsToRecord);
        } catch (SMAudioException e) {
            LogUtils2.logException(TAG + " seek", e);
        }
    }

    protected void seekInternal(long timeMs, long delayTimeMsToRecord) throws SMAudioException {
        onSeek(timeMs, delayTimeMsToRecord);
    }

    protected void onSeek(long seekTimeMs, long delayTimeMsToRecode) throws SMAudioException {
        audioServer.seek(seekTimeMs, delayTimeMsToRecode);
    }

    public void applyAudioEffect(EffectType type, AEParam params) {
        try {
            audioServer.applyEffect(type, params);
        } catch (SMAudioException e) {
            LogUtils2.logException(TAG + " effect " + type, e);
        }
    }

    public TaskListener getAsyncTaskListener() {
        return asyncTaskListener;
    }

    public void setAsyncTaskListener(TaskListener asyncTaskListener) {
        this.asyncTaskListener = asyncTaskListener;
    }

    protected void onServerStart() {
    }

    protected void onServerStop() {
    }

    protected void onThreadStart() {
    }

    protected void onThreadStop() {
    }
}
