package com.lorrenia.quasato.analytics.params;

import com.lorrenia.quasato.player.MediaSrc;

/**
 * Builds the label of a play event for ReportTracker: the page, the sub page and the recording,
 * joined by "|" (an absent part is left empty).
 */
public final class ReportParamsBuilder {

    private ReportParamsBuilder() {
    }

    public static String build(String page, String subPage, MediaSrc media) {
        return part(page) + "|" + part(subPage) + "|" + (media == null ? "" : part(media.getRecordingId()));
    }

    private static String part(String value) {
        return value == null ? "" : value;
    }
}
