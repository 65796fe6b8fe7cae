package com.lorrenia.quasato.magicad.track;

import com.lorrenia.framework.log.EventLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs an ad slot's requests and whether an ad filled it: actions "ad_request" and "ad_fill" of
 * the page, with the slot's mid as the object.
 */
public final class AdTracker {

    private AdTracker() {
    }

    public static void logAdRequest(String source, String page, String mid) {
        EventLogger.getInstance().sendLog(page, "ad_request", mid, source, null);
    }

    public static void logAdResult(String source, String page, String mid, boolean filled) {
        Map<String, Object> params = new HashMap<>();
        params.put("result", filled ? "fill" : "empty");
        EventLogger.getInstance().sendLog(page, "ad_fill", mid, source, params);
    }
}
