/*
 * Holds a chat message's text, an at-user map and an int chat type, all set once in the
 * constructor. The map is kept by reference, so later changes to the caller's map show through
 * getAtUserMap.
 */
package com.lorrenia.livelib.model;

import java.util.Map;

public class ChatMessage {
    private String text;
    private Map<String, Long> atUserMap;
    private int chatType;

    public ChatMessage(String chatMsg, Map<String, Long> atUserMap, int chatType) {
        this.text = chatMsg;
        this.atUserMap = atUserMap;
        this.chatType = chatType;
    }

    public String getText() {
        return text;
    }

    public Map<String, Long> getAtUserMap() {
        return atUserMap;
    }

    public int getChatType() {
        return chatType;
    }

}
