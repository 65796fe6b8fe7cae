package com.lorrenia.quasato.tweet.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Publishes a post: its text and what was uploaded for it (pictures or a video and its cover), by their ids, and
 * the video's size.
 */
public class PublishTweetRequest {
    @SerializedName("text")
    public String text;
    @SerializedName("image_ids")
    public List<String> imageIds;
    @SerializedName("video_id")
    public String videoId;
    /** The video's cover picture, uploaded beside it; null for none. */
    @SerializedName("cover_id")
    public String coverId;
    /** The video's size (0 when unknown): a portrait one opens full screen. */
    @SerializedName("video_width")
    public int videoWidth;
    @SerializedName("video_height")
    public int videoHeight;
    @SerializedName("topic_ids")
    public List<String> topicIds;
    @SerializedName("is_public")
    public boolean isPublic = true;
}
