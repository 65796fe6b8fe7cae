/*
 * Declares a stream publisher's operations: pushing audio and video frames and raw data,
 * call-model messaging, room-user and beauty control, pause and resume, and readings of status,
 * delay and bitrate. StreamStats bundles those readings for logging and display.
 */
package com.lorrenia.livelib.room.sdk;

public interface LiveStreamer {

    void setEventListener(LiveEventListener listener);

    void pushAudioFrame(byte[] data, int frameSize, long presentationTimeUs);

    void pushVideoFrame(byte[] bytes, int v, int w, long pts, long idx);

    void sendCallModel(PILiveCallModel model);

    String getStreamId();

    void setRoomUser(long uid, String userData);

    void pushData(byte[] data);

    void start();

    void pushAudio(byte[] data);

    int getNetworkStatus();

    /**
     * Plain mutable holder for one stats snapshot, returned by getStats.
     */
    class StreamStats {
        public int dataBitrate;
        public int networkBitrate;
        public int delayMs;
        public int pushStatus;
        public int expectedBitrate;

        /**
         * expectedBitrate is not assigned here and keeps Java's default of 0.
         */
        public StreamStats() {
            dataBitrate = 0;
            networkBitrate = 0;
            delayMs = 0;
            pushStatus = 0;
        }


        public StreamStats(int dataBps, int networkBps, int delayMs, int pushStatus, int expectedBitrate) {
            this.dataBitrate = dataBps;
            this.networkBitrate = networkBps;
            this.delayMs = delayMs;
            this.pushStatus = pushStatus;
            this.expectedBitrate = expectedBitrate;
        }

        @Override
        public String toString() {
            StringBuilder msg = new StringBuilder();
            // All-zero stats print as "dataBr:0,netBr:0,delayMs:0,pushStatus:0,expectBr:0".
            msg.append("dataBr:")
                    .append(dataBitrate)
                    .append(",netBr:")
                    .append(networkBitrate)
                    .append(",delayMs:")
                    .append(delayMs)
                    .append(",pushStatus:")
                    .append(pushStatus)
                    .append(",expectBr:")
                    .append(expectedBitrate);
            return msg.toString();
        }
    }

    StreamStats getStats();


    void enableBeauty();

    void disableBeauty();

    void removeUser(long uid);

    void setUserId(long uid);

    boolean isPublishing();

    void kickUser(long uid, String userData);

    void pause();

    void resume();

    void stopPublish();

    int getDelayMs();

    int getBitrate();

    void switchCamera();

    void mute();


}
