/*
 * Builds a voice engine from a numeric type: type 1 gives an RtcVoiceChatEngine whose init
 * succeeded, and any other type gives null.
 */
package com.lorrenia.voicechat.core;

import android.content.Context;

import com.lorrenia.voicechat.VoiceEngine;
import com.lorrenia.voicechat.rtc.RtcVoiceChatEngine;

/**
 * 语音引擎工厂类，根据参数创建不同的语音引擎实例
 */
public final class SdkFactory {

    public static final SdkFactory instance = new SdkFactory();

    private SdkFactory() {
    }

    /**
     * 根据类型创建语音SDK对象
     */
    public VoiceEngine createSdk(int sdkType, Context context) {
        if (sdkType == 1) {
            RtcVoiceChatEngine engine = new RtcVoiceChatEngine();
            boolean isSDKInitSuccess = engine.init(context);

            if (isSDKInitSuccess) {
                return engine;
            } else {
                // When init fails, stopEngine is still called on the new engine before null is
                // returned, so callers must check for null.
                engine.stopEngine();
                return null;
            }
        } else {
            return null;
        }
    }
}
