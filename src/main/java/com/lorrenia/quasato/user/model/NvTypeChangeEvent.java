package com.lorrenia.quasato.user.model;

/**
 * Posted when the user changes which adult (18+) content the feeds may show.
 */
public final class NvTypeChangeEvent {
    private final int nvType;

    public NvTypeChangeEvent(int nvType) {
        this.nvType = nvType;
    }

    public int getNvType() {
        return nvType;
    }
}
