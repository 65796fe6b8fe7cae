/*
 * Declares native calls for a streaming session identified by the handle that create returns, plus
 * a static query for supported protocols. Connect and close events are forwarded to a Listener.
 */
package sdk.stari.net;

class JNIKaxStreamer {
    static native String[] getProtocols();

    native long create(byte[] url, boolean supportAudio, boolean supportVideo);
    native boolean disconnect(long handle);
    native boolean dispose(long handle);
    native boolean estimateBitrate(long handle, int[] bitrate);
    native boolean sendAudio(long handle, long pts, byte[] data, long duration, int frame);
    native boolean sendData(long handle, long stamp, byte[] data, long flag);
    native boolean sendVideo(long handle, long pts, byte[] data, long duration, int frame);

    /**
     * Fixed at construction. When it is null, onConnected and onClose do nothing.
     */
    private Listener _listener;

    interface Listener {
        void onConnected(JNIKaxStreamer streamer);
        void onClose(JNIKaxStreamer streamer, int error, String reason);
    }

    JNIKaxStreamer(Listener listener) {
        _listener = listener;
    }

    void onConnected() {
        if(_listener != null) {
            _listener.onConnected(this);
        }
    }

    void onClose(int error, String reason) {
        if(_listener != null) {
            _listener.onClose(this, error, reason);
        }
    }
}
