package com.lorrenia.common.component;

/**
 * Holds the model of this row kind; the model factory keys it by id.
 */
public final class PayloadComponent {

    private PayloadComponent() {
    }

    public static class PayloadModel {
        public String id;
    }
}
