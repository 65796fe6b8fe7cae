package com.lorrenia.quasato.video;

import com.lorrenia.quasato.audio.server.ThreadedAudioServer;
import com.lorrenia.quasato.video.model.CollabSentenceBean;

/**
 * The camera side of a video recording: preview, filters and the encoder that follows the audio
 * server's clock.
 */
public interface VideoEngine {
    void setAudioServer(ThreadedAudioServer audioServer);

    void setCollabSentences(int id, CollabSentenceBean[] sentences);

    void enableWaterMark(boolean enable);

    void enableBeauty(boolean enable);

    void switchCamera();

    void cameraAutoFocus();

    void startPreview();

    void switchFilter(int filterType);

    void requestCapture(String sourcePath, String outputPath);

    void preparePlayer(String accompanimentPath);

    void startRecord(String outputPath);

    void pauseRecord();

    void resumeRecord();

    void stopRecord();

    void release();
}
