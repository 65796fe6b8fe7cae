package com.lorrenia.quasato.magicad.tracking;

/**
 * The ad slot log under the names some screens use; see magicad.track.AdTracker.
 */
public final class AdTracker {

    private AdTracker() {
    }

    public static void trackRequest(String source, String page, String mid) {
        com.lorrenia.quasato.magicad.track.AdTracker.logAdRequest(source, page, mid);
    }

    public static void trackFill(String source, String page, String mid, boolean filled) {
        com.lorrenia.quasato.magicad.track.AdTracker.logAdResult(source, page, mid, filled);
    }
}
