/*
 * Runs one stream-creation request on its own thread. The constructor stores the request and
 * starts the thread, and run resolves the access host, calls the native createStream and reports
 * the outcome to the listener. Listener calls and cancel share the instance lock, so once cancel
 * returns no callback is delivered.
 */
package sdk.stari.net;

public class CreateStreamThread extends Thread {

    public interface CreateStreamListener {
        void onStreamError(CreateStreamThread t, int statusCode, String reason);
        void onStreamCreated(CreateStreamThread t, String pushUrl, String streamUrl);
    }

    private String sessionId;
    private StreamSettings.StreamType type;
    private String region;
    private String[] protocols;
    private int timeout;
    private CreateStreamListener listener;

    public CreateStreamThread(StreamSettings.StreamType type, String sessionId, String region, String[] protocols, int waitTime, CreateStreamListener listener) {
        super("CreateStreamThread");
        this.sessionId = sessionId;
        this.type = type;
        this.region = region;
        this.protocols = protocols;
        this.timeout = waitTime;
        this.listener = listener;
        // The thread is already running when construction returns. Calling start again would throw
        // IllegalThreadStateException.
        this.start();
    }

    public synchronized void cancel() {
        listener = null;
    }

    public String getSessionId() {
        return sessionId;
    }

    public StreamSettings.StreamType getType() {
        return type;
    }

    public String getRegion() {
        return region;
    }

    public String[] getProtocols() {
        return protocols;
    }

    @Override
    public void run() {

        JNIStream stream = new JNIStream();

        // A null host ends the request with status 0, and no native call is made.
        String serviceHost = StreamSettings.getAccessHost(type);
        if (serviceHost == null) {
            synchronized (this) {
                if (listener != null) {
                    listener.onStreamError(this, 0, "host not set");
                }
            }
            return;
        }

        // The strings are encoded with the platform default charset. The same JNIStream is passed
        // as the last argument, and its result fields are read afterwards.
        int result = stream.createStream(
                serviceHost.getBytes(),
                sessionId.getBytes(),
                type == StreamSettings.StreamType.KTV,
                region.getBytes(),
                protocols, timeout, stream);

        synchronized (this) {

            if (listener != null) {
                if (result == 0) {

                    // Success needs a native return of 0, a result of 200 and an empty reason.
                    // Otherwise stream.result and stream.reason are reported.
                    if (stream.result == 200 && stream.reason.length() == 0) {
                        listener.onStreamCreated(this, stream.pushUrl, stream.streamUrl);
                    } else {
                        listener.onStreamError(this, stream.result, stream.reason);
                    }

                } else {
                    // A non-zero native return is reported with status 0, the same as the
                    // missing-host case.
                    listener.onStreamError(this, 0, "jni create stream failed");
                }
            }
        }
    }
}
