package com.lorrenia.quasato.contentclassify.topic.rank;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.TopicModel;

import java.util.List;

/**
 * The ranking of topics, a page of it.
 */
public class TopicRankBean {
    @SerializedName("items")
    public List<TopicModel> topics;
    @SerializedName("callback")
    public String callback;
}
