/*
 * Collects what an IM message needs before it is sent: target id, conversation type, content,
 * sender info, and push text or payload. Sender info is taken from the logged-in user at
 * construction, attached to the content whenever content is set, and applied again in
 * createMessage. Subclasses supply content through the three-argument constructor. createMessage
 * yields null until some content is set.
 */
package com.lorrenia.chatlib.bean.builder;

import android.net.Uri;

import com.lorrenia.chatlib.bean.PushPayload;
import com.lorrenia.chatlib.utils.ChatNavigator;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.UserModel;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class MessageBuilder {
    private String targetId;
    /**
     * Every shown constructor overwrites this default with its type argument.
     */
    private Conversation.ConversationType chatType = Conversation.ConversationType.PRIVATE;
    private MessageContent messageContent;
    private UserInfo userInfo;
    private String pushContent;
    private PushPayload pushData;

    protected MessageBuilder(String targetId, Conversation.ConversationType type) {
        this.targetId = targetId;
        chatType = type;
        // Read only once, here; a user who logs in later is not picked up unless setUserInfo is
        // called.
        userInfo = createUserInfo();
    }

    protected MessageBuilder(String targetId, Conversation.ConversationType type, MessageContent content) {
        // Runs first so that userInfo exists before setMessageContent attaches it to the content.
        this(targetId, type);
        setMessageContent(content);
    }

    public final Message createMessage() {
        Message message = null;
        if (messageContent != null) {
            message = Message.obtain(targetId, chatType, messageContent);
            MessageContent content = message.getContent();
            // Sets the builder's current userInfo on the message's content, so a setUserInfo call
            // made after setMessageContent still applies.
            content.setUserInfo(userInfo);
        }
        return message;
    }

    protected final UserInfo createUserInfo() {
        UserModel user = UserManager.INSTANCE.getCurrentUser();
        UserInfo ui = null;
        if (user != null) {
            // The id comes from the IM client's current user id, while the name and avatar come
            // from the app's user profile; ui stays null when no user is logged in.
            ui = new UserInfo(RongIMClient.getInstance().getCurrentUserId(), user.stageName, Uri.parse(user.avatar));
        }
        return ui;
    }

    public final String getTargetId() {
        return targetId;
    }

    public final void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public final Conversation.ConversationType getChatType() {
        return chatType;
    }

    public final void setChatType(Conversation.ConversationType conversationType) {
        this.chatType = conversationType;
    }

    public final MessageContent getMessageContent() {
        return messageContent;
    }

    public final void setMessageContent(MessageContent content) {
        this.messageContent = content;
        MessageContent messageContent = this.messageContent;
        if (messageContent != null) {
            messageContent.setUserInfo(userInfo);
        }
        // Recomputed on every content change and overwrites any earlier setPushContent, so custom
        // push text must be set after the content.
        pushContent = ChatNavigator.INSTANCE.getPushContent(messageContent);
    }

    public final String getPushContent() {
        return pushContent;
    }

    public final void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public final PushPayload getPushData() {
        return pushData;
    }

    public final void setPushData(PushPayload pushPayload) {
        this.pushData = pushPayload;
    }

    public final String getPushDataJson() {
        // Null when no payload has been set.
        return pushData == null ? null : JsonUtils.toJson2(pushData);
    }

    public final UserInfo getUserInfo() {
        return userInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
