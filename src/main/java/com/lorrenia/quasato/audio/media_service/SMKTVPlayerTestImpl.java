/*
 * Creates a native instance in its constructor and keeps the handle; player forwards two
 * caller-supplied handles to native code.
 */
package com.lorrenia.quasato.audio.media_service;

public class SMKTVPlayerTestImpl {

    private long instance = -1;

    public SMKTVPlayerTestImpl() {
        instance = nativeCreateInstance();
    }

    public native long nativeCreateInstance();

    public native void player(long instanceId, long aacMediaCodecInstance);

}
