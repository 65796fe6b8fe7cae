package com.lorrenia.framework.log.core;

import com.lorrenia.framework.utils.CollectionUtils;

/**
 * Records one user action in a room (its page, action, element, room, target user, source and
 * result) through the app's event log ({@link com.lorrenia.framework.log.LogRecorder}).
 */
public final class LogRecorder {

    private LogRecorder() {
    }

    public static void record(String page, String action, String element, Long roomId, String userId, String source, String result) {
        com.lorrenia.framework.log.LogRecorder.INSTANCE.recordLog(page, action, element, source,
                CollectionUtils.mapOf("room_id", roomId, "user_id", userId, "result", result));
    }
}
