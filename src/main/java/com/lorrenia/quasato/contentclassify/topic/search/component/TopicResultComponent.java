package com.lorrenia.quasato.contentclassify.topic.search.component;

import com.lorrenia.quasato.general.bean.TopicModel;

/**
 * A topic found by the keyword typed, picked or not.
 * The list diffing (com.quavarex.lego.factory.LegoFactory) keys and compares it by these fields.
 */
public final class TopicResultComponent {

    private TopicResultComponent() {
    }

    public static class Model {
        public String id;
        public String keyword;
        public String name;
        public boolean selected;
        public TopicModel topic;
    }
}
