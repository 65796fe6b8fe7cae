/*
 * Holds one user's media statistics as read by Gson, with nested audio and video figures: codec,
 * bitrate, loss, round-trip time and, for video, frame rate and resolution. Gson fills each field
 * from the JSON key named in its annotation. Keys missing from the input leave the field null or
 * zero.
 */
package com.lorrenia.livelib.room.sdk.zorro;

import com.google.gson.annotations.SerializedName;

public final class MediaStats {

    @SerializedName("")
    private AudioStats audio;

    /**
     * Read from key "dir". It has no getter and appears only in toString.
     */
    @SerializedName("dir")
    private String directory;

    @SerializedName("user")
    private String user;

    @SerializedName("video")
    private VideoStats video;

    public final AudioStats getAudio() {
        return this.audio;
    }

    public final String getUser() {
        return this.user;
    }

    public final VideoStats getVideo() {
        return this.video;
    }

    /**
     * The labels use the JSON key name dir rather than the Java field name directory.
     */
    public String toString() {
        return "ZorroMediaStatsBean(audio=" + this.audio + ", dir=" + this.directory + ", user=" + this.user + ", video=" + this.video + ")";
    }

    /**
     * Audio figures: kbps and lostFraction are read as floats, packetsLost and rtt as ints, with
     * values taken as sent.
     */
    public static final class AudioStats {

        @SerializedName("codec")
        public String codec;

        @SerializedName("kbps")
        public float kbps;

        @SerializedName("lost_fraction")
        public float lostFraction;

        @SerializedName("packets_lost")
        public int packetsLost;

        @SerializedName("rtt")
        public int rtt;

        public String toString() {
            // The labels lost_fraction and packets_lost match the JSON keys, not the field names.
            return "AudioBean(codec=" + this.codec + ", kbps=" + this.kbps + ", lost_fraction=" + this.lostFraction + ", packets_lost=" + this.packetsLost + ", rtt=" + this.rtt + ")";
        }
    }

    /**
     * Video figures. resolution stays the raw JSON string rather than being split into width and
     * height.
     */
    public static final class VideoStats {

        @SerializedName("codec")
        public String codec;

        @SerializedName("fps")
        public int fps;

        @SerializedName("kbps")
        public float kbps;

        @SerializedName("lost_fraction")
        public float lostFraction;

        @SerializedName("packets_lost")
        public int packetsLost;

        @SerializedName("resolution")
        public String resolution;

        @SerializedName("rtt")
        public int rtt;

        public String toString() {
            return "VideoBean(codec=" + this.codec + ", fps=" + this.fps + ", kbps=" + this.kbps + ", lost_fraction=" + this.lostFraction + ", packets_lost=" + this.packetsLost + ", resolution=" + this.resolution + ", rtt=" + this.rtt + ")";
        }
    }
}
