package com.lorrenia.quasato.contentclassify.topic.rank;

import com.lorrenia.quasato.general.bean.TopicModel;

/**
 * A row of the topic ranking: the topic, its count and its rank tag.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class TopicRankComponent {

    private TopicRankComponent() {
    }

    public static class Model {
        public String id;
        public long count;
        public String rankTag;
        public TopicModel topic;
    }
}
