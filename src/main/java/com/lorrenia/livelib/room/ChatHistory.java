/*
 * Remembers the two latest room messages. pushChat moves the current one to previous only when a
 * current one exists, then stores the new one; close sets a flag.
 */
package com.lorrenia.livelib.room;

import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand;

public class ChatHistory {

    private RoomMessageCommand currentChat;
    private RoomMessageCommand previousChat;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean closed;

    public ChatHistory() {

    }

    public void pushChat(RoomMessageCommand chat) {

        if (currentChat != null) previousChat = currentChat;
        currentChat = chat;
    }

    public void close(){
        this.closed = true;
    }
}
