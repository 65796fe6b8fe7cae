/*
 * Gson-mapped wrapper that can carry a recording, a song, a user, a reward and an upload url, with
 * container_type kept as a plain string tag. Nothing here checks the tag against the parts, so any
 * object field may be null when its key is absent from the response.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.UserModel;

public class ContainerBean {
    @SerializedName("recording")
    public RecordingBean2 recording;

    @SerializedName("song")
    public SongBean2 song;

    @SerializedName("user")
    public UserModel user;

    /**
     * Raw string from the response; this class defines and checks no values for it.
     */
    @SerializedName("container_type")
    public String containerType;

    @SerializedName("reward")
    public RewardBean reward;

    @SerializedName("self_upload_url")
    public String selfUploadUrl;

    /**
     * Dates and media type stay as strings exactly as received; publish_time and media_type are
     * not parsed here.
     */
    public static class RecordingBean2 {
        @SerializedName("id")
        public String id;
        @SerializedName("media_url")
        public String mediaUrl;
        @SerializedName("recording_desc")
        public String recordingDesc;
        @SerializedName("cover_image")
        public String coverImage;
        @SerializedName("publish_time")
        public String publishTime;
        @SerializedName("sm_id")
        public String smId;
        @SerializedName("media_type")
        public String mediaType;
        @SerializedName("has_liked")
        public boolean hasLiked;
        /**
         * The counters are primitive ints, so a response without views, likes or shares reads as 0
         * rather than null.
         */
        @SerializedName("views")
        public int views;
        @SerializedName("likes")
        public int likes;
        @SerializedName("is_public")
        public boolean isPublic;
        @SerializedName("shares")
        public int shares;
        @SerializedName("web_url")
        public String webUrl;
    }

    public static class SongBean2 {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("artist")
        public String artist;
        @SerializedName("cover_image")
        public String coverImage;
        /**
         * A missing token_price reads as 0 and a missing is_vip as false, and these cannot be told
         * apart from values that were sent.
         */
        @SerializedName("token_price")
        public int tokenPrice;
        @SerializedName("total_time")
        public int totalTime;
        @SerializedName("is_vip")
        public boolean isVip;
        @SerializedName("instrumental")
        public String instrumental;
        @SerializedName("lyric_url")
        public String lyricUrl;
    }

    /**
     * Holds only token_reward, which reads as 0 when absent.
     */
    public static class RewardBean {
        @SerializedName("token_reward")
        public int tokenReward;
    }
}
