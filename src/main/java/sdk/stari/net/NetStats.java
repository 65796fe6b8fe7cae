/*
 * Tracks traffic counters for the audio and video streams. Each stream is an inner object backed
 * by its own JNIQos instance, and queries pass the outer context handle. update() and reset()
 * apply to both streams in turn, video first. The overridden byte getters on the outer object add
 * the two streams together, while elapsed time comes from video alone. copyFrom adds another
 * instance's counters onto this one rather than replacing them, and clone gives the copy its own
 * inner objects.
 */
package sdk.stari.net;

public class NetStats extends QosSnapshot {
    /**
     * Read by both inner objects each time they query, so a value set through setContext applies
     * from the next update() onward.
     */
    private long context;

    private NetStats.VideoStats video;

    private NetStats.AudioStats audio;

    public NetStats(long context) {
        this.context = context;
        this.video = new VideoStats();
        this.audio = new AudioStats();
    }

    public void setContext(long context) {
        this.context = context;
    }

    /**
     * Video is queried before audio, and each one records its own timestamp, so the two stamps can
     * differ slightly.
     */
    public void update() {
        video.update();
        audio.update();
    }

    /**
     * Clears both counter sets and stamps the time again, so getElapsedTime afterwards returns the
     * time of the reset.
     */
    public void reset() {
        video.reset();
        audio.reset();
    }

    // 0: audio, 1: video, 2: combined
    QosSnapshot getStats(int type) {
        // Stays null for any type other than 0, 1 or 2, and callers that cast or dereference the
        // result must handle that.
        QosSnapshot snapshot = null;
        switch (type) {
            case 0:
                snapshot = audio;
                break;
            case 1:
                snapshot = video;
                break;
            case 2:
                // Returns the outer object, whose getters sum audio and video.
                snapshot = this;
                break;
            default:
                break;
        }
        return snapshot;
    }

    public void copyFrom(NetStats stats) {
        // The casts depend on getStats mapping 1 to video and 0 to audio. Counters are added, so
        // if this object holds video outgoing 100 and the source holds 50, the result is 150.
        this.video.accumulate((VideoStats) stats.getStats(1));
        this.audio.accumulate((AudioStats) stats.getStats(0));
    }

    @Override
    public long getOutgoingBytes() {
        // For example, video 1000 plus audio 200 returns 1200.
        return video.getOutgoingBytes() + audio.getOutgoingBytes();
    }

    @Override
    public long getDroppedBytes() {
        return video.getDroppedBytes() + audio.getDroppedBytes();
    }

    @Override
    public long getTotalBytes() {
        return video.getTotalBytes() + audio.getTotalBytes();
    }

    @Override
    public long getElapsedTime() {
        // Takes the video stream's timestamp only and ignores the audio stamp.
        return video.getElapsedTime();
    }

    @Override
    public Object clone() {
        // Swaps the inner references for copies so that counters in the clone and in the original
        // no longer share JNIQos objects.
        NetStats clone = (NetStats) super.clone();
        clone.video = (VideoStats) this.video.clone();
        clone.audio = (AudioStats) this.audio.clone();
        return clone;
    }

    /**
     * Non-static so that update() can read the outer context field.
     */
    class VideoStats extends QosSnapshot {
        private JNIQos qos = new JNIQos();

        /**
         * Milliseconds derived from System.nanoTime, which gives a monotonic reading with an
         * arbitrary origin rather than wall-clock time.
         */
        private long timestamp;

        public VideoStats() {
        }

        public void update() {
            // Stream selector 1 matches getStats type 1 for video.
            qos.query(1, context);
            timestamp = System.nanoTime() / 1000000L;
        }

        public void reset() {
            qos.clear();
            timestamp = System.nanoTime() / 1000000L;
        }

        public long getIncomingBytes() {
            return qos.getIncomingBytes();
        }

        public long getIncomingPackets() {
            return qos.getIncomingPackets();
        }

        @Override
        public long getOutgoingBytes() {
            return qos.getOutgoingBytes();
        }

        public long getOutgoingPackets() {
            return qos.getOutgoingPackets();
        }

        @Override
        public long getDroppedBytes() {
            return qos.getDroppedBytes();
        }

        public long getDroppedPackets() {
            return qos.getDroppedPackets();
        }

        @Override
        public long getTotalBytes() {
            return qos.getTotalBytes();
        }

        public long getTotalPackets() {
            return qos.getTotalPackets();
        }

        public long getInflightBytes() {
            return qos.getInflightBytes();
        }

        public void addIncoming(long packets, long bytes) {
            qos.addIncoming(packets, bytes);
        }

        public void addOutgoing(long packets, long bytes) {
            qos.addOutgoing(packets, bytes);
        }

        public void addDropped(long packets, long bytes) {
            qos.addDropped(packets, bytes);
        }

        public void addTotal(long packets, long bytes) {
            qos.addTotal(packets, bytes);
        }

        @Override
        public long getElapsedTime() {
            return timestamp;
        }

        /**
         * Adds the source's four packet/byte pairs to this object's counters; in-flight bytes are
         * not carried over.
         */
        public void accumulate(VideoStats stats) {
            addDropped(stats.getDroppedPackets(), stats.getDroppedBytes());
            addIncoming(stats.getIncomingPackets(), stats.getIncomingBytes());
            addOutgoing(stats.getOutgoingPackets(), stats.getOutgoingBytes());
            addTotal(stats.getTotalPackets(), stats.getTotalBytes());
        }

        @Override
        public Object clone() {
            VideoStats clone = (VideoStats) super.clone();
            // Copies the JNIQos separately so the clone's counters can change independently.
            clone.qos = (JNIQos) this.qos.clone();
            return clone;
        }
    }

    /**
     * Mirrors VideoStats for stream selector 0, with no in-flight getter.
     */
    class AudioStats extends QosSnapshot {
        private JNIQos qos = new JNIQos();

        private long timestamp;

        public AudioStats() {
        }

        public void update() {
            // Stream selector 0 matches getStats type 0 for audio.
            qos.query(0, context);
            timestamp = System.nanoTime() / 1000000L;
        }

        public void reset() {
            qos.clear();
            timestamp = System.nanoTime() / 1000000L;
        }

        public long getIncomingBytes() {
            return qos.getIncomingBytes();
        }

        public long getIncomingPackets() {
            return qos.getIncomingPackets();
        }

        @Override
        public long getOutgoingBytes() {
            return qos.getOutgoingBytes();
        }

        public long getOutgoingPackets() {
            return qos.getOutgoingPackets();
        }

        @Override
        public long getDroppedBytes() {
            return qos.getDroppedBytes();
        }

        public long getDroppedPackets() {
            return qos.getDroppedPackets();
        }

        @Override
        public long getTotalBytes() {
            return qos.getTotalBytes();
        }

        public long getTotalPackets() {
            return qos.getTotalPackets();
        }


        public void addIncoming(long packets, long bytes) {
            qos.addIncoming(packets, bytes);
        }

        public void addOutgoing(long packets, long bytes) {
            qos.addOutgoing(packets, bytes);
        }

        public void addDropped(long packets, long bytes) {
            qos.addDropped(packets, bytes);
        }

        public void addTotal(long packets, long bytes) {
            qos.addTotal(packets, bytes);
        }

        @Override
        public long getElapsedTime() {
            return timestamp;
        }

        /**
         * Adds the four packet/byte pairs from the source into this object's own counters.
         */
        public void accumulate(AudioStats stats) {
            addDropped(stats.getDroppedPackets(), stats.getDroppedBytes());
            addIncoming(stats.getIncomingPackets(), stats.getIncomingBytes());
            addOutgoing(stats.getOutgoingPackets(), stats.getOutgoingBytes());
            addTotal(stats.getTotalPackets(), stats.getTotalBytes());
        }


        @Override
        public Object clone() {
            AudioStats clone = (AudioStats) super.clone();
            clone.qos = (JNIQos) this.qos.clone();
            return clone;
        }
    }
}
