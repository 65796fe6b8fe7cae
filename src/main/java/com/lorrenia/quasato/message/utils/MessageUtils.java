package com.lorrenia.quasato.message.utils;

import com.lorrenia.quasato.message.bean.MessageItemBean;

import java.util.List;

/**
 * Checks on the lists a message carries.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static boolean hasItems(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** Whether the message names users (by id). */
    public static boolean hasUsers(MessageItemBean item) {
        return item != null && hasItems(item.userIds);
    }
}
