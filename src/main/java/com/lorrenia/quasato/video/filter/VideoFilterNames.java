package com.lorrenia.quasato.video.filter;

/**
 * Maps a position in the filter list to its filter, its id and its name. Positions past the end
 * wrap around.
 */
public final class VideoFilterNames {

    private VideoFilterNames() {
    }

    public static FilterType getFilterType(int index) {
        FilterType[] types = FilterType.values();
        return types[(index % types.length + types.length) % types.length];
    }

    public static int fromId(int index) {
        return getFilterType(index).getId();
    }

    public static String getName(FilterType type) {
        return type != null ? type.getFilterName() : null;
    }
}
