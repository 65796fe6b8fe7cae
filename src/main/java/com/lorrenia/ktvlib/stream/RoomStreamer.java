/*
 * Base for a room streamer that pairs a PushStreamer with a RoomStreamController and holds
 * callbacks for statistics and participant events. Subclasses implement starting, stopping and URL
 * setup. retryCount, streamMode and paused are left for subclasses, with streamMode fixed at 1.
 */
package com.lorrenia.ktvlib.stream;

public abstract class RoomStreamer {
    protected PushStreamer pushStreamer;
    protected RoomStreamController controller;
    protected StreamCallback statisticsCallback;
    protected ParticipantCallback participantCallback;

    protected int retryCount = 0;
    protected final int streamMode = 1;
    protected boolean paused = false;

    public abstract void startStream(StreamSdk streamSdk, String pushUrl, long startTimestamp, long lyricPrepareTime);

    public abstract void stop();

    public abstract void setStreamUrl(String mUrl, String mBackUrl);

    public PushStreamer getPushStreamer() {
        return pushStreamer;
    }

    public void setStatisticsCallback(StreamCallback callback) {
        statisticsCallback = callback;
    }

    public void setParticipantCallback(ParticipantCallback callback) {
        participantCallback = callback;
    }

    public interface ParticipantCallback {
        void onTimeout(long time);

        void onStreamEvent(StreamEvent event);
    }
}
