/*
 * Recorder service used as the base of the chat, live and KTV variants; its constructor creates
 * the native instance through the most-derived nativeCreateService. Recording events update the
 * stored SMRecordParams and then pass them to native code. A status of 3 or 4 also captures the
 * native real start time, which later voice-segment updates reuse. prepare must run first, since
 * both event methods dereference recordParams.
 */
package com.lorrenia.quasato.audio.media_service;

import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.engine.IAudioEngine;
import com.lorrenia.quasato.controller.RecordState;

public class SMRecorderAudioServiceImpl extends SMAudioService {

    private static final String TAG = SMRecorderAudioServiceImpl.class.getSimpleName();

    /**
     * Native real start time captured at the latest status-3 or status-4 event; 0 before any such
     * event.
     */
    private double recordStartTime = 0;

    public SMRecorderAudioServiceImpl() {
        super();
        createServiceInstance();
    }

    @Override
    protected native long nativeCreateService();

    @Override
    protected native void initService(long instanceId, SMRecordParams recordParams);

    private native void onRecord(long instanceId, SMRecordParams recordParams);

    private native void onRecordVoice(long instanceId, SMRecordParams recordParams);

    private native int setScoreParams(long instanceId, int sentenceCount, int noteCount, int[] sentenceStartTime, int timeCount,
                                      int[] mNotes, int keyCount, int[] mNoteScores, int scoreCount);

    private native void nativeSetScoreChangedCallback(long instanceId,
                                                      IAudioEngine.ScoreChangedCallback callback);

    private native void nativeSetDelayTimeCallback(long instanceId,
                                                   IAudioEngine.DelayTestCallback callback);

    private native void nativeSetDelayTestEnable(long instanceId, boolean enable);

    private native int nativeGetSentScore(long instanceId, int sentenceIndex);

    private native int nativeGetAllScore(long instanceId);

    private native float getCurrentPitch(long instanceId);

    private native double nativeGetRecordRealStartTimeMs(long instanceId);

    private native SMNoteInfo nativeGetNoteInfo(long instanceId);

    protected native void setEarsBack(long instanceId, int enable);

    /**
     * Implements the type-3 branch of the base class's setVolume.
     */
    @Override
    protected native void setGuideVolume(long instanceId, float volume);

    public void onRecordEvent(final RecordState state) {
        recordParams.setStatus(state.getRecordState());
        // The start time is read before onRecord sends the new status, and only for these two
        // values; other statuses keep the earlier start time.
        if (state.getRecordState() == 3 || state.getRecordState() == 4) {
            this.recordStartTime = getRecordRealStartTimeMs();
        }
        onRecord(instanceId, recordParams);
    }

    public void onRecordVoiceEvent(final RecordState state) {
        // The display position is truncated to long, so 12.9 becomes 12, and is passed along with
        // the saved start time.
        recordParams.updateSegment(state, (long) getDisplayPosition(instanceId), recordStartTime);
        onRecordVoice(instanceId, recordParams);
    }

    public double getRecordRealStartTimeMs() {
        return nativeGetRecordRealStartTimeMs(instanceId);
    }

    public void enableEarsBack(boolean enable) {
        earsBackEnabled = enable;
        setEarsBack(instanceId, enable ? 1 : 0);
    }

}
