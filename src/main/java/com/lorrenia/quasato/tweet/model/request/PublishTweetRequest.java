package com.lorrenia.quasato.tweet.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Publishes a post: its text and what was uploaded for it (pictures or a video), by their ids.
 */
public class PublishTweetRequest {
    @SerializedName("text")
    public String text;
    @SerializedName("image_ids")
    public List<String> imageIds;
    @SerializedName("video_id")
    public String videoId;
    @SerializedName("topic_ids")
    public List<String> topicIds;
    @SerializedName("is_public")
    public boolean isPublic = true;
}
