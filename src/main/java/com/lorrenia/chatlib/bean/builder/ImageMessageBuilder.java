package com.lorrenia.chatlib.bean.builder;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;

public final class ImageMessageBuilder extends MessageBuilder {
    public ImageMessageBuilder(String targetId, Conversation.ConversationType type, String path) {
        super(targetId, type, ImageMessage.obtain(Uri.parse("file://" + path), Uri.parse("file://" + path), false));
    }
}
