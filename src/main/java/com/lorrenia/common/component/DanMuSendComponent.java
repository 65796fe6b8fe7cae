package com.lorrenia.common.component;

/**
 * Holds the model of this row kind; the model factory keys it by id.
 */
public final class DanMuSendComponent {

    private DanMuSendComponent() {
    }

    public static class DanMuSendCallback {
        public String id;
    }
}
