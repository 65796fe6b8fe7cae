/*
 * Background reset run after a seek removes the last recorded segment. It sends STOP to the
 * current audio server, releases it, and calls initAudio to build a fresh server and vocal source.
 * It runs on a TaskExecutor thread.
 */
package com.quasato.lorrenia.capturelib.capture;

import com.quasato.lorrenia.capturelib.capture.model.CaptureInfo;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;

/**
 * 停止音频, 删除音频文件并重新初始化音频
 */
final class StopAndCleanupTask implements Runnable {
    final CaptureInfo captureInfo;
    final CaptureController controller;
    final AudioResult result;

    @Override
    public final void run() {
        // The file is deleted before initAudio, so prepareVocalSource finds no file and starts the
        // new source at 0.
        String path = captureInfo.getVideoInfo().getAudioPath();
        if (path != null) {
            FileUtils.delete(path);
        }
        controller.notifyStatus(AudioServerApi.ServerStatus.STOP);
        ThreadedAudioServer audioServer = controller.getAudioServer();
        if (audioServer != null) {
            audioServer.release();
        }
        try {
            controller.initAudio();
        } catch (SMAudioException e) {
            // run cannot declare initAudio's checked exception, so it is rethrown unchecked on the
            // executor thread.
            throw CaptureController.sneakyThrow(e);
        }
    }

    StopAndCleanupTask(CaptureInfo captureInfo, CaptureController controller, AudioResult result) {
        this.captureInfo = captureInfo;
        this.controller = controller;
        this.result = result;
    }
}
