package com.lorrenia.common.component;

/**
 * Holds the model of this row kind; the model factory keys it by id.
 */
public final class ContentComponent {

    private ContentComponent() {
    }

    public static class ContentModel {
        public String id;
    }
}
