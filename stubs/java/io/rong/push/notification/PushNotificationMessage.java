/*
 * Stand-in for RongCloud push (not served by any registry): a push notification about a chat message.
 */
package io.rong.push.notification;

import android.os.Bundle;

import io.rong.imlib.model.Conversation;

public class PushNotificationMessage {
    private final Bundle extras;

    /** Reads the notification from the extras of the broadcast that carried it. */
    public PushNotificationMessage(Bundle extras) {
        this.extras = extras != null ? extras : new Bundle();
    }

    public Conversation.ConversationType getConversationType() {
        return Conversation.ConversationType.setValue(extras.getInt("conversationType", 1));
    }

    public String getTargetId() {
        return extras.getString("targetId");
    }

    public String getSenderId() {
        return extras.getString("senderUserId");
    }

    public String getObjectName() {
        return extras.getString("objectName");
    }

    public String getPushContent() {
        return extras.getString("pushContent");
    }

    public String getPushData() {
        return extras.getString("pushData");
    }
}
