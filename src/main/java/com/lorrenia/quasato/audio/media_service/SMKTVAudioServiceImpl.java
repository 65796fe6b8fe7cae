/*
 * Karaoke recorder service. Its constructor only calls super, where the inherited
 * createServiceInstance dispatches to this class's native nativeCreateService.
 * setAudioDataCallback passes a listener to native code and ignores null, making no native call.
 */
package com.lorrenia.quasato.audio.media_service;

import com.lorrenia.quasato.audio.SMRecordParams;
import com.lorrenia.quasato.audio.engine.IAudioEngine;

public class SMKTVAudioServiceImpl extends SMRecorderAudioServiceImpl {

    private static final String TAG = SMKTVAudioServiceImpl.class.getSimpleName();

    public SMKTVAudioServiceImpl() {
        super();
    }

    @Override
    protected native long nativeCreateService();

    @Override
    protected native void initService(long instanceId, SMRecordParams recordParams);

    public void setAudioDataCallback(IAudioEngine.AudioDataCallback callback) {
        if (callback != null) {
            nativeSetAudioDataCallback(instanceId, callback);
        }
    }

    private native void nativeSetAudioDataCallback(long instanceId,
                                                   IAudioEngine.AudioDataCallback callback);
}
