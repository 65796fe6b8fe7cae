package com.lorrenia.quasato.message.utils;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.utils.CollectionUtils;

/**
 * Logs what the user sees and taps in the messages inbox, under the page the inbox was opened as
 * and its source.
 */
public final class MessageTracker {

    public static final MessageTracker INSTANCE = new MessageTracker();
    public static final MessageTracker Companion = INSTANCE;

    private static final String LOG_PAGE = "message";
    private final String currentPage = LOG_PAGE;
    private final String sourceName = "";

    private MessageTracker() {
    }

    public String getCurrentPage() {
        return currentPage;
    }

    public String getSourceName() {
        return sourceName;
    }

    /** A message of the type was shown. */
    public static void track(int type, String actionUrl) {
        EventLogger.getInstance().logShow(INSTANCE.currentPage, "message", INSTANCE.sourceName,
                CollectionUtils.mapOf("type", type, "url", actionUrl == null ? "" : actionUrl));
    }

    /** A message of the type was tapped. */
    public static void trackClick(int type, boolean isTop, int position, String actionUrl) {
        EventLogger.getInstance().sendLog(INSTANCE.currentPage, "click", "message", INSTANCE.sourceName,
                CollectionUtils.mapOf("type", type, "is_top", isTop, "position", position, "url", actionUrl == null ? "" : actionUrl));
    }

    public void logClick(int type) {
        trackClick(type, false, 0, "");
    }

    /** A user's avatar or name in a message of the type was tapped. */
    public void logProfileClick(int type) {
        EventLogger.getInstance().sendLog(currentPage, "click", "profile", sourceName, CollectionUtils.mapOf("type", type));
    }
}
