/*
 * Live-streaming recorder service: it registers audio-data and accompaniment callbacks, sets the
 * push-stream type and scenario, plays, pauses, resumes and stops accompaniment with an optional
 * guide track, and stops the live session. Each public method forwards instanceId to a private
 * native method. Null callbacks lead to no native call, and null paths become empty strings.
 */
package com.lorrenia.quasato.audio.media_service;

import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.engine.IAudioEngine;

public class SMLiveAudioServiceImpl extends SMRecorderAudioServiceImpl {

    public SMLiveAudioServiceImpl() {
        super();
        createServiceInstance();
    }

    @Override
    protected native long nativeCreateService();

    @Override
    protected native void initService(long instanceId, SMRecordParams recordParams);

    public void setAudioDataCallback(IAudioEngine.AudioDataCallback callback) {
        // A null callback makes no native call at all; setLiveAccompanyCallback follows the same
        // rule.
        if (callback != null) {
            nativeSetAudioDataCallback(instanceId, callback);
        }
    }

    public void setLiveAccompanyCallback(IAudioEngine.LiveAccompanyCallback callback) {
        if (callback != null) {
            nativeSetLiveAccompanyCallback(instanceId, callback);
        }
    }

    public void setPushStreamType(int pushStreamType) {
        nativeSetPushStreamType(instanceId, pushStreamType);
    }

    public void playAccompany(String accompanyPath) {
        // Native code always gets a String and never null: a null path is sent as "".
        if (accompanyPath == null) {
            accompanyPath = "";
        }
        startAccompany(instanceId, accompanyPath);
    }

    public void playAccompanyWithGuide(String accompanyPath, String guidePath) {
        // Each path is replaced on its own, so a real accompaniment with a null guide sends the
        // accompaniment path and "" through the three-argument native overload.
        if (accompanyPath == null) {
            accompanyPath = "";
        }
        if (guidePath == null) {
            guidePath = "";
        }
        startAccompany(instanceId, accompanyPath, guidePath);

    }

    public void pauseAccompanyPlayback() {
        pauseAccompany(instanceId);
    }

    public void resumeAccompanyPlayback() {
        resumeAccompany(instanceId);
    }

    public void stopAccompanyPlayback() {
        stopAccompany(instanceId);
    }

    public void setBlockedByPhone(boolean blockedByPhone) {
        isBlockByPhone(instanceId, blockedByPhone);
    }

    public void setScenario(int scenarioType) {
        setLiveScenario(instanceId, scenarioType);
    }

    public void stopLive() {
        stop(instanceId);
    }

    private native void nativeSetAudioDataCallback(long instanceId,
                                                   IAudioEngine.AudioDataCallback callback);

    private native void nativeSetLiveAccompanyCallback(long instanceId,
                                                       IAudioEngine.LiveAccompanyCallback callback);

    private native void nativeSetPushStreamType(long instanceId, int pushStreamType);

    private native void stop(long instanceId);

    /**
     * Two native overloads share this name; JNI tells them apart by signature, so each needs its
     * own matching native symbol.
     */
    private native void startAccompany(long instanceId, String accompanyPath, String guidePath);

    private native void startAccompany(long instanceId, String accompanyPath);

    private native void pauseAccompany(long instanceId);

    private native void resumeAccompany(long instanceId);

    private native void stopAccompany(long instanceId);

    private native void isBlockByPhone(long instanceId, boolean blockByPhone);

    private native void setLiveScenario(long instanceId, int liveScenario);
}
