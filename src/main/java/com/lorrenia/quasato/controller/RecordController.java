/*
 * Runs a DistortionTestServer for one recording. prepareRecord initializes it, then loads a vocal
 * source built from the given path and duration. start and stop send asynchronous status changes
 * and let SMAudioException through. getRecordInfo loads a source with a null path and turns the
 * returned duration and bitrate into a RecordInfo, falling back to zeros when the load fails.
 */
package com.lorrenia.quasato.controller;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMSourceParam;
import com.lorrenia.quasato.audio.server.AudioServerApi;
import com.lorrenia.quasato.audio.server.DistortionTestServer;
import com.lorrenia.quasato.audio.server.ThreadedAudioServer;

/**
 * 录音控制器
 */
public class RecordController {

    private ThreadedAudioServer audioServer = new DistortionTestServer();

    public RecordController() throws SMAudioException {

    }


    /**
     * 初始化录音控制器
     * @param samplerate                采样率
     * @param channelCount              通道数量
     * @param bufferSize                缓冲区大小
     * @param hardwareLatency           硬件延时
     */
    public void prepareRecord(int samplerate, int channelCount, int bufferSize, int hardwareLatency,
                       String recordVocalPath, int userfulDuration)
            throws SMAudioException {
        // Initialization comes before the vocal load. The record path is not checked for emptiness
        // here.
        audioServer.initialize(samplerate, channelCount, bufferSize, hardwareLatency);
        audioServer.loadVocal(SMSourceParam.build()
                .setPath(recordVocalPath)
                .setDuration(userfulDuration));
    }

    public void start() throws SMAudioException {
        audioServer.setStatusAsync(AudioServerApi.ServerStatus.START);
    }

    public void stop() throws SMAudioException {
        audioServer.setStatusAsync(AudioServerApi.ServerStatus.STOP);
    }

    public RecordInfo getRecordInfo() {
        SMAudioInfo smAudioInfo = null;
        try {
            // A failure here is printed and leaves smAudioInfo null, which the zero defaults below
            // cover.
            smAudioInfo = audioServer.loadVocal(SMSourceParam.build().setPath(null));
        } catch (SMAudioException e) {
            e.printStackTrace();
        }
        // These zeros are what the caller gets when no info was returned.
        long beauty = 0;
        int quality = 0;
        if (smAudioInfo != null) {
            beauty = (long) smAudioInfo.getDuration();
            quality = smAudioInfo.getBitrate();
        }

        return new RecordInfo(beauty, quality);
    }


    public void release() {
        audioServer.release();
    }


    /**
     * The value stored as startTimeMs is the reported duration, and fileQuality is the bitrate.
     * Being a non-static inner class, each instance also holds a reference to its controller.
     */
    public class RecordInfo {
        private long startTimeMs;
        private int fileQuality;

        public RecordInfo(long startTimeMs, int fileQuality) {
            this.startTimeMs = startTimeMs;
            this.fileQuality = fileQuality;
        }

        public long getStartTime() {
            return startTimeMs;
        }

        public int getFileQuality() {
            return fileQuality;
        }
    }

}
