/*
 * Converts chat SDK conversations and server chat requests into the app's own models. Conversation
 * mapping takes the counts, formatted last message and draft from the SDK object and looks up
 * display info in the chat cache. Request mapping builds a stored entity relative to the current
 * IM id. The request and info builders return null when the data they need is absent.
 */
package com.lorrenia.chatlib.inbox;

import android.net.Uri;
import android.text.TextUtils;

import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.chatlib.bean.ConversationInfo;
import com.lorrenia.chatlib.cache.ChatCacheManager;
import com.lorrenia.chatlib.utils.ChatNavigator;
import com.lorrenia.quasato.RequestMessageEntity;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRequestMessage;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class ConversationMapper {
    public static final ConversationComponent.ConversationModel toConversationModel(Conversation conversation) {
        String targetId = conversation.getTargetId();
        Conversation.ConversationType type = conversation.getConversationType();
        int count = conversation.getUnreadMessageCount();
        String lastMsg = ChatNavigator.formatter.formatLastMessage(conversation.getLatestMessage());
        String draft = ChatNavigator.formatter.formatDraft(conversation.getDraft());
        // info is null when the target is not cached or its type is neither private nor group; the
        // model is built with it anyway.
        ConversationInfo info = buildConversationInfo(conversation.getTargetId(), conversation.getConversationType());
        return new ConversationComponent.ConversationModel(targetId, type, count, lastMsg, draft, info,
                conversation.getSentTime(), conversation.isTop());
    }

    public static final RequestMessageEntity toChatRequestEntity(ChatRequestMessage requestMessage) {
        ChatManager instance = ChatManager.getInstance();
        String myEmUserId = instance.getImId();
        // A null request or no current IM id gives null; a missing sender or receiver also falls
        // through to null below.
        if (requestMessage != null && !TextUtils.isEmpty(myEmUserId)) {
            ChatUserBean sender = requestMessage.getSender();
            ChatUserBean receiver = requestMessage.getReceiver();
            if (sender != null && receiver != null) {
                RequestMessageEntity requestMessageEntity = new RequestMessageEntity();
                requestMessageEntity.setOwnerId(myEmUserId);
                requestMessageEntity.setSenderId(sender.getImId());
                requestMessageEntity.setType(requestMessage.getType());
                // The entity counts as sent by this user when the sender's IM id equals the
                // current one, and the partner is then the receiver; e.g. current id A, sender A,
                // receiver B gives isSender true and partner B.
                requestMessageEntity.setSender(Intrinsics.areEqual(myEmUserId, sender.getImId()));
                Boolean isSender = requestMessageEntity.isSender();
                ChatUserBean partner = isSender ? receiver : sender;
                // Group invites point at the group, other requests at the other user.
                String type = requestMessage.getType();
                String targetId;
                // Switching on a String throws NullPointerException if the type is null; "chat"
                // and any other type both resolve to the partner's IM id.
                switch (type) {
                    case "group_invite":
                        targetId = requestMessage.getGroupId();
                        break;
                    case "chat":
                        targetId = partner.getImId();
                        break;
                    default:
                        targetId = partner.getImId();
                        break;
                }
                requestMessageEntity.setTargetId(targetId);
                requestMessageEntity.setTargetSilent(false);
                requestMessageEntity.setMessage(requestMessage.getMessage());
                // Server time is treated as seconds and scaled to milliseconds, e.g. 1500 becomes
                // 1500000; a null time becomes 0.
                requestMessageEntity.setTime(requestMessage.getTime() != null ? requestMessage.getTime() * 1000 :  0);
                // Requests this user sent start read and showed; incoming ones start unread and
                // not showed.
                requestMessageEntity.setRead(requestMessageEntity.isSender());
                requestMessageEntity.setShowed(requestMessageEntity.isSender());
                requestMessageEntity.setKey(requestMessage.getKey());
                return requestMessageEntity;
            }
        }
        return null;
    }

    public static final ConversationInfo buildConversationInfo(String id, Conversation.ConversationType type) {
        ConversationInfo conversationInfo = null;
        // A null type, or any type other than PRIVATE or GROUP, yields null.
        if (type != null) {
            switch (type) {
                case PRIVATE:
                    // Private chats use the cached user record; a cache miss gives null instead of
                    // a partly filled info.
                    UserInfo userInfo = ChatCacheManager.Companion.getInstance().getRongUserInfo(id);
                    if (userInfo != null) {
                        String userId = userInfo.getUserId();
                        Uri userPortraitUri = userInfo.getPortraitUri();
                        String avatar = "";
                        // A missing portrait becomes an empty avatar string; the name is passed
                        // through as it is, even if null.
                        String userPortrait = userPortraitUri != null ? userPortraitUri.toString() : null;
                        if (userPortrait != null) {
                            avatar = userPortrait;
                        }
                        String name = userInfo.getName();
                        conversationInfo = new ConversationInfo(userId, type, avatar, name);
                        break;
                    } else {
                        conversationInfo = null;
                        break;
                    }
                case GROUP:
                    // Groups follow the same rules, using the cached group record.
                    Group groupInfo = ChatCacheManager.Companion.getInstance().getRongGroup(id);
                    if (groupInfo != null) {
                        String groupId = groupInfo.getId();
                        Uri portraitUri = groupInfo.getPortraitUri();
                        String groupAvatar = portraitUri != null ? portraitUri.toString() : null;
                        if (groupAvatar == null) {
                            groupAvatar = "";
                        }

                        String groupName = groupInfo.getName();
                        conversationInfo = new ConversationInfo(groupId, type, groupAvatar, groupName);
                        break;
                    } else {
                        conversationInfo = null;
                        break;
                    }
                default:
                    conversationInfo = null;
                    break;
            }
        }
        return conversationInfo;
    }
}
