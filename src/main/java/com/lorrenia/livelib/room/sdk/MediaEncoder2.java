package com.lorrenia.livelib.room.sdk;

import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;

/**
 * Declares an encoder that accepts audio and video frames and raw audio, reports status through a
 * LiveStatusListener, takes a preview scheduler, and exposes its owning LiveRoomSession.
 */
public interface MediaEncoder2 {

    boolean isStarted();

    void setStatusListener(LiveStatusListener listener);

    void pushAudioFrame(byte[] data, int frameSize, long presentationTimeUs);

    void setPreviewScheduler(SMRecordingPreviewScheduler scheduler);

    void pushVideoFrame(byte[] bytes, int v, int w, long pts, long idx);

    void pushAudioData(byte[] data);

    LiveRoomSession getStreamer();

    void release();
}
