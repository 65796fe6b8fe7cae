/*
 * Duet variant of the KTV service with its own native factory, chosen by the inherited
 * constructor, plus a call that links another native handle to this one.
 */
package com.lorrenia.quasato.audio.media_service;

public class SMKTVDuetAudioServiceImpl extends SMKTVAudioServiceImpl {

    public SMKTVDuetAudioServiceImpl() {
        super();
    }

    public void setPlayerInstance(long instance) {
        nativeSetPlayerInstance(instanceId, instance);
    }

    @Override
    protected native long nativeCreateService();

    protected native void nativeSetPlayerInstance(long instanceId, long playerInstance);
}
