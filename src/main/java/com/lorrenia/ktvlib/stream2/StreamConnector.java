/*
 * Obtains push and play URLs for a session by running CreateStreamThread requests, then hands them
 * to a Listener. In chorus mode, open starts two requests. The one for "x" plus the session id
 * fills the audio fields, and the one for the plain id fills the video fields. Otherwise a single
 * request fills the audio fields. Each finished or failed request clears its slot, and a failure
 * starts a new request for that same slot. close drops the listener and cancels any requests still
 * outstanding.
 */
package com.lorrenia.ktvlib.stream2;

import com.lorrenia.ktvlib.utils.StreamInfoUtils;

import sdk.stari.net.CreateStreamThread;
import sdk.stari.net.StreamSettings;

public class StreamConnector {
    private Listener listener;
    private String sessionId;
    private String region;
    private boolean chorus;
    private CreateStreamThread primaryStream;
    private CreateStreamThread chorusStream;
    private StreamListener streamListener;
    /**
     * One shared result object: the audio fields come from primaryStream and the video fields from
     * chorusStream.
     */
    private StreamInfoUtils.KaxStreamInfo urls;

    public StreamConnector(Listener listener, String sessionId, String region, boolean chorus) {
        this.urls = new StreamInfoUtils.KaxStreamInfo();
        this.listener = listener;
        this.sessionId = sessionId;
        this.region = region;
        this.chorus = chorus;
        this.streamListener = new StreamListener();
        this.urls = new StreamInfoUtils.KaxStreamInfo();
    }

    public void open() {
        if (this.chorus) {
            this.primaryStream = new CreateStreamThread(StreamSettings.StreamType.KTV, "x" + this.sessionId, this.region,
                    KaxConfig.defaultTags, 15000, this.streamListener);
            this.chorusStream = new CreateStreamThread(StreamSettings.StreamType.KTV, this.sessionId, this.region,
                    KaxConfig.defaultTags, 15000, this.streamListener);
        } else {
            this.primaryStream = new CreateStreamThread(StreamSettings.StreamType.KTV, this.sessionId, this.region,
                    KaxConfig.defaultTags, 15000, this.streamListener);
        }
    }

    public void close() {
        // Clears the listener under the same lock that onStreamCreated holds while notifying, so
        // no notification starts once this block has finished.
        synchronized (this) {
            listener = null;
        }
        if (primaryStream != null) {
            // Cancelled requests no longer match a slot, so any error reported for them is not
            // retried.
            primaryStream.cancel();
            primaryStream = null;
        }
        if (chorusStream != null) {
            chorusStream.cancel();
            chorusStream = null;
        }
    }

    private class StreamListener implements CreateStreamThread.CreateStreamListener {
        @Override
        public void onStreamCreated(CreateStreamThread createStream, String pushUrl, String streamUrl) {
            // Results are matched to their slot by identity. A result from a request no longer
            // held in a slot stores nothing, but it still reaches the notify check below.
            if (createStream == StreamConnector.this.primaryStream) {
                StreamConnector.this.urls.audioPly = streamUrl;
                StreamConnector.this.urls.audioPub = pushUrl;
                StreamConnector.this.primaryStream = null;
            } else if (createStream == StreamConnector.this.chorusStream) {
                StreamConnector.this.urls.videoPly = streamUrl;
                StreamConnector.this.urls.videoPub = pushUrl;
                StreamConnector.this.chorusStream = null;
            }
            synchronized (StreamConnector.this) {
                // In chorus mode the listener fires once both pub URLs are set, and again for any
                // later result. Without chorus it fires on every result.
                if (listener != null && chorus && urls.videoPub != null && urls.audioPub != null) {
                    listener.onUrlsReady(StreamConnector.this, urls);
                } else if (listener != null && !chorus) {
                    listener.onUrlsReady(StreamConnector.this, urls);
                }
            }
        }

        @Override
        public void onStreamError(CreateStreamThread createStream, int result, String reason) {
            // The failed slot is cleared first. A request that no longer holds a slot (completed
            // or cancelled by close) is not retried.
            boolean primaryFailed = createStream == StreamConnector.this.primaryStream;
            if (primaryFailed) {
                StreamConnector.this.primaryStream = null;
            } else if (createStream == StreamConnector.this.chorusStream) {
                StreamConnector.this.chorusStream = null;
            } else {
                return;
            }
            // A new request is created only for the slot that failed.
            if (chorus) {
                if (primaryFailed) {
                    // Created with the same arguments open used for this slot. There is no limit
                    // on how many times it is retried.
                    primaryStream = new CreateStreamThread(StreamSettings.StreamType.KTV, "x" + sessionId, region,
                            KaxConfig.defaultTags, 15000, StreamConnector.this.streamListener);
                } else {
                    chorusStream = new CreateStreamThread(StreamSettings.StreamType.KTV, sessionId, region,
                            KaxConfig.defaultTags, 15000, StreamConnector.this.streamListener);
                }
            } else {
                // Without chorus, only the primary slot exists.
                primaryStream = new CreateStreamThread(StreamSettings.StreamType.KTV, sessionId, region,
                        KaxConfig.defaultTags, 15000, StreamConnector.this.streamListener);
            }
        }
    }

    /**
     * Receives the shared urls object, which later results keep writing into.
     */
    public interface Listener {
        void onUrlsReady(StreamConnector streamConnector, StreamInfoUtils.KaxStreamInfo urls);
    }
}
