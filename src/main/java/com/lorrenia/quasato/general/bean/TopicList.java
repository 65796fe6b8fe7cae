/*
 * Wraps the topic list that Gson reads from the JSON key items; the getter returns the stored list
 * reference itself.
 */
package com.lorrenia.quasato.general.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class TopicList {
    @SerializedName("items")
    private List<TopicModel> topics;

    public final List<TopicModel> getTopics() {
        return topics;
    }

    public final void setTopics(List<TopicModel> topics) {
        this.topics = topics;
    }
}
