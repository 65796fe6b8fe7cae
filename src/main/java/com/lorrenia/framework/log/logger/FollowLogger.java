package com.lorrenia.framework.log.logger;

import com.lorrenia.framework.log.LogRecorder;
import com.lorrenia.framework.utils.CollectionUtils;

/** Records a follow made in a room: whom, from which role, and how it ended. */
public final class FollowLogger {

    private FollowLogger() {
    }

    public static void logFollowEvent(String page, String element, String source, Object roomId, Object userId,
                                      String role, String result) {
        LogRecorder.INSTANCE.recordLog(page, "follow", element, source,
                CollectionUtils.mapOf("room_id", roomId, "user_id", userId, "role", role, "result", result));
    }
}
