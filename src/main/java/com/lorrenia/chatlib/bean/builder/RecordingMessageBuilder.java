/*
 * Chooses message content from a recording bean's recordingType: 1 gives a SharePostMessage and 2
 * gives an InviteCollabMessage. A null bean, a null type or any other value leaves the builder
 * without content, so createMessage returns null and no push text is computed.
 */
package com.lorrenia.chatlib.bean.builder;

import com.lorrenia.chatlib.bean.message.InviteCollabMessage;
import com.lorrenia.chatlib.bean.message.SharePostMessage;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public final class RecordingMessageBuilder extends MessageBuilder {
    public RecordingMessageBuilder(String targetId, Conversation.ConversationType type, ChatRecordingBean chatRecordingBean) {
        super(targetId, type);
        Integer recordingType;
        MessageContent messageContent = null;
        if (chatRecordingBean != null) {
            recordingType = chatRecordingBean.recordingType;
        } else {
            recordingType = null;
        }
        // The null checks guard the Integer unboxing. For example, type 2 fails the first test,
        // passes the second and reaches the invite branch.
        if (recordingType == null || recordingType != 1) {
            if (recordingType == null || recordingType != 2) {
                messageContent = null;
            } else {
                messageContent = InviteCollabMessage.obtain(chatRecordingBean);
            }
        } else {
            messageContent = SharePostMessage.obtain(chatRecordingBean);
        }
        if (messageContent != null) {
            setMessageContent(messageContent);
        }
    }
}
