/*
 * Declares static native entry points for the player; no method here has a Java body.
 */
package sdk.stari.player;

class JNIPlayer {

    static native String[] getProtocols();

    static native long register(Object thiz, byte[] config);

    static native long getExtraTime(long context);

    static native void preload(byte[] headers, byte[] cacheOption);


    static native void setPcmCallback(long context);

    static native void setPcmMuted(long context, boolean mute);
}
