package com.lorrenia.quasato.chatinterfacelib;

/**
 * Turns a user's id into the id the chat service knows them by, and back. The chat service takes
 * the user id as it is (as text), so the two are the same; a null id reads as "".
 */
public final class ChatIdUtils {

    private ChatIdUtils() {
    }

    public static String toImId(String userId) {
        return userId == null ? "" : userId;
    }

    public static String toUserId(String imId) {
        return imId == null ? "" : imId;
    }
}
