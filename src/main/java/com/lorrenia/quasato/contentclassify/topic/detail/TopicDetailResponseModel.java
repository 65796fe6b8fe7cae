/*
 * Gson-mapped response of the topic detail request, holding the topic, its related topics and the
 * tab categories. Any of the three stays null when the JSON lacks it. Equality and hashing cover
 * all three fields, and null counts as a value.
 */
package com.lorrenia.quasato.contentclassify.topic.detail;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.TopicModel;
import com.lorrenia.quasato.trend.tabchannel.TrendDiyCategory;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TopicDetailResponseModel {

    @SerializedName("topic")
    public TopicModel topic;
    @SerializedName("related_topics")
    public List<TopicModel> relatedTopics;
    @SerializedName("tabs")
    public List<TrendDiyCategory> tabs;

    @Override
    public String toString() {
        return "TopicDetailResponseModel(topic=" + this.topic + ", relatedTopic=" + this.relatedTopics + ", tabs=" + this.tabs + ")";
    }

    @Override
    public int hashCode() {
        TopicModel topicValue = this.topic;
        // The hash is (31·h(topic) + h(relatedTopics))·31 + h(tabs), with a null field counted as
        // 0, so a model with all three fields null hashes to 0.
        int result = (topicValue != null ? topicValue.hashCode() : 0) * 31;
        List list = this.relatedTopics;
        result = ((list != null ? list.hashCode() : 0) + result) * 31;
        list = (List)this.tabs;
        return result + (list != null ? list.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // Returns true for the same instance and false for null or any other type. Otherwise it
        // compares field by field with the null-safe Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof TopicDetailResponseModel) {
                TopicDetailResponseModel model = (TopicDetailResponseModel)other;
                if (Intrinsics.areEqual(this.topic, model.topic) && Intrinsics.areEqual(this.relatedTopics, model.relatedTopics) && Intrinsics.areEqual(this.tabs, model.tabs)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
