package com.lorrenia.chatlib.bean.builder;

import android.net.Uri;

import io.rong.imlib.model.Conversation;
import io.rong.message.VoiceMessage;

public final class VoiceMessageBuilder extends MessageBuilder {
    public VoiceMessageBuilder(String targetId, Conversation.ConversationType type, String path, int duration) {
        // A file scheme is prefixed, so pass a plain local path. The duration is passed through
        // unchanged.
        super(targetId, type, VoiceMessage.obtain(Uri.parse("file://" + path), duration));
    }
}
