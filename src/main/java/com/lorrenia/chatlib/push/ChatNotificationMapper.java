/*
 * Turns a chat message or a push payload into a NotificationBean. When ConversationTypes does not
 * support the conversation type, it returns null instead. Both paths take the id and kind from
 * NotificationHelper and the action URL from MessageSummary. They differ only in the text: the
 * message content goes through ChatNavigator, while a push payload supplies its push content
 * string.
 */
package com.lorrenia.chatlib.push;

import com.lorrenia.chatlib.utils.ChatNavigator;
import com.lorrenia.chatlib.utils.ConversationTypes;
import com.lorrenia.chatlib.utils.MessageSummary;
import com.lorrenia.common.bean.NotificationBean;

import io.rong.imlib.model.Message;
import io.rong.push.notification.PushNotificationMessage;

public final class ChatNotificationMapper {

	/**
	 * 将 {@link Message} 转换为 {@link NotificationBean}，不支持的会话类型返回 null
	 */
	public static final NotificationBean fromMessage(Message message) {
		// A null message throws NullPointerException here. Unsupported types return before any
		// NotificationHelper call.
		boolean isSupported = ConversationTypes.isSupported(message.getConversationType());
		NotificationBean notificationBean;
		if (!isSupported) {
			notificationBean = null;
		} else {
			notificationBean = new NotificationBean();
			notificationBean.notificationId = NotificationHelper.INSTANCE.getNotificationId();
			notificationBean.kind = NotificationHelper.INSTANCE.getNotificationKind();
			notificationBean.actionUrl = MessageSummary.INSTANCE.getActionUrl(message);
			notificationBean.text = ChatNavigator.INSTANCE.extractText(message.getContent());
		}

		return notificationBean;
	}

	/**
	 * 将 {@link PushNotificationMessage} 转换为 {@link NotificationBean}，不支持的会话类型返回 null
	 */
	public static final NotificationBean fromPushMessage(PushNotificationMessage pushNotificationMessage) {
		// As in fromMessage, a null payload throws on this call.
		boolean isSupported = ConversationTypes.isSupported(pushNotificationMessage.getConversationType());
		NotificationBean notificationBean;
		if (!isSupported) {
			notificationBean = null;
		} else {
			notificationBean = new NotificationBean();
			notificationBean.notificationId = NotificationHelper.INSTANCE.getNotificationId();
			notificationBean.kind = NotificationHelper.INSTANCE.getNotificationKind();
			notificationBean.actionUrl = MessageSummary.INSTANCE.getActionUrl(pushNotificationMessage);
			notificationBean.text = pushNotificationMessage.getPushContent();
		}

		return notificationBean;
	}
}
