package com.lorrenia.common.component;

/**
 * Holds the model of a row made of up to three contents: keyed by id, compared by its contents.
 */
public final class CompositeComponent {

    private CompositeComponent() {
    }

    public static class CompositeModel {
        public String id;
        public ContentComponent.ContentModel firstContent;
        public ContentComponent.ContentModel secondContent;
        public ContentComponent.ContentModel thirdContent;
    }
}
