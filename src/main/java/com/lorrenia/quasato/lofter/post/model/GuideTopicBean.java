package com.lorrenia.quasato.lofter.post.model;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.TopicModel;

import java.util.List;

/**
 * Topics suggested when writing a post.
 */
public class GuideTopicBean {
    @SerializedName("items")
    public List<TopicModel> topics;
}
