/*
 * Builds and caches one SystemAudioInfo that describes how recording should run. It starts from
 * the engine's device info and overrides the sample rate, channel count and stream type from
 * RecorderSettings. Values the user set while debugging take priority over the server's. Later
 * server updates go through updateSampleRate and updateChannelCount, which do nothing when user
 * values exist, while the set and apply methods always write. Every method changes the same cached
 * object.
 */
package com.lorrenia.quasato.general.latency;

import com.lorrenia.framework.App;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.general.recorder.audioprocess.RecorderSettings;

public class AudioInfoManager {

    private static SystemAudioInfo cachedAudioInfo;

    public static SystemAudioInfo getBestAudioInfo() {
        // Built on the first call only. Nothing in this class clears the cache, so
        // RecorderSettings is not read again afterwards.
        if(cachedAudioInfo != null) {
            return cachedAudioInfo;
        }
        cachedAudioInfo = AudioEngineHelper.getAudioEngine(App.INSTANCE).copy();
        if(RecorderSettings.getInstance().hasUserDebuggedParams()) {
            applySampleRateTo(cachedAudioInfo, RecorderSettings.getInstance().getUserDebuggedSampleRate());
            cachedAudioInfo.setRecordChannelCount(RecorderSettings.getInstance().getUserDebuggedChannelCount());
        } else {
            int savedSamplerateFromServer = RecorderSettings.getInstance().getServerSampleRate();
            // -1 means no server sample rate was saved, so the copied device rate stays.
            if(savedSamplerateFromServer != -1) {
                applySampleRateTo(cachedAudioInfo, savedSamplerateFromServer);
            }
            cachedAudioInfo.setRecordChannelCount(RecorderSettings.getInstance().getRecorderChannelCount());
        }
        cachedAudioInfo.setStreamType(RecorderSettings.getInstance().getAudioStreamType());
        return cachedAudioInfo;
    }

    public static SystemAudioInfo createDefaultAudioInfo() {
        // Keeps the current buffer size but fixes the rate at 44100.
        SystemAudioInfo defaultInfo = new SystemAudioInfo(getBestAudioInfo().getBufferSize(), 44100, false);
        return defaultInfo;
    }


    public static void applySampleRate(int samplerate) {
        applySampleRateTo(getBestAudioInfo(), samplerate);
    }

    public static void updateSampleRate(int samplerate) {
        //如果用户自己设置过，不处理
        if(!RecorderSettings.getInstance().hasUserDebuggedParams()) {
            applySampleRateTo(getBestAudioInfo(), samplerate);
        }
    }

    public static void setChannelCount(int channelCount) {
        getBestAudioInfo().setRecordChannelCount(channelCount);
    }

    public static void updateChannelCount(int channelCount) {
        //如果用户没有主动设置过，就使用服务器的数据
        if(!RecorderSettings.getInstance().hasUserDebuggedParams()) {
            getBestAudioInfo().setRecordChannelCount(channelCount);
        }
    }

    public static void setStreamType(int streamType) {
        getBestAudioInfo().setStreamType(streamType);
    }

    private static void applySampleRateTo(SystemAudioInfo audioInfo, int samplerate) {
        // Zero or negative rates are ignored. Any rate other than 44100 turns on resampling. The
        // buffer size is the device's own only when the rate equals the device rate; otherwise it
        // is 1024. For example, 48000 on a 44100 device gives resampling on and a buffer of 1024,
        // and 44100 on a 48000 device gives resampling off and a buffer of 1024.
        if (samplerate > 0) {
            if(samplerate == 44100) {
                audioInfo.setNeedResample(false);
            } else {
                audioInfo.setNeedResample(true);
            }
            audioInfo.setSampleRate(samplerate);
            //如果采样率和系统采样率相等，直接取系统的buffersize，否则取默认的1024
            SystemAudioInfo origin = AudioEngineHelper.getAudioEngine(App.INSTANCE);
            if(samplerate == origin.getSampleRate()) {
                audioInfo.setBufferSize(origin.getBufferSize());
            } else {
                audioInfo.setBufferSize(1024);
            }
        }
    }
}
