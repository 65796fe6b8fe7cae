package com.lorrenia.quasato.contentclassify.topic.search.component;

import com.lorrenia.quasato.general.bean.TopicModel;

/**
 * A topic searched for before.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class TopicHistoryComponent {

    private TopicHistoryComponent() {
    }

    public static class Model {
        public String id;
        public TopicModel topic;
    }
}
