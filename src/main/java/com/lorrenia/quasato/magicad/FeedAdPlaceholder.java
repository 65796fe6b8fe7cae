package com.lorrenia.quasato.magicad;

/**
 * The place of an ad in the feed before its ad is there.
 */
public final class FeedAdPlaceholder {

    private FeedAdPlaceholder() {
    }

    public static class Model {
        public String id;
    }
}
