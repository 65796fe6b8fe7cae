package com.lorrenia.quasato.video.filter;

/**
 * The video filters, in the order the filter list shows them, each with the id the camera side
 * is switched with.
 */
public enum FilterType {
    ORIGINAL(10001, "original"),
    NATURAL(10002, "natural"),
    WARM(10003, "warm"),
    COOL(10004, "cool"),
    MONO(10005, "mono");

    private final int id;
    private final String filterName;

    FilterType(int id, String filterName) {
        this.id = id;
        this.filterName = filterName;
    }

    public int getId() {
        return id;
    }

    public String getFilterName() {
        return filterName;
    }
}
