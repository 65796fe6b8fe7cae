package com.lorrenia.common.component;

/**
 * Holds the model of a row that loads its data: the model factory keys it by id and compares data.
 */
public final class LoadingItemComponent {

    private LoadingItemComponent() {
    }

    public static class LoadingItemModel {
        public int id;
        public Object data;
    }
}
