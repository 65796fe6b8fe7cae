package com.lorrenia.chatlib;

import android.content.Context;

import com.lorrenia.chatlib.bean.message.CustomShareMessage;
import com.lorrenia.chatlib.cache.ChatCacheManager;
import com.lorrenia.chatlib.bean.message.InviteCollabMessage;
import com.lorrenia.chatlib.bean.message.PostShareMessage;
import com.lorrenia.chatlib.bean.message.SharePostMessage;
import com.lorrenia.chatlib.callback.ImageSendCallback;
import com.lorrenia.chatlib.callback.SendMessageCallback;
import com.lorrenia.framework.utils.rxcache.EventBus;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The app's way to the chat service: it connects the signed-in user with the IM token the server
 * gives, sends messages (telling the screens of each result by MessageSendEvent) and answers the
 * inbox's and the chat settings' questions about conversations. Results come on the main thread.
 */
public final class ChatManager {

    private static final ChatManager INSTANCE = new ChatManager();

    /** The result of a chat call. */
    public abstract static class ChatCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(RongIMClient.ErrorCode errorCode);
    }

    private String imId;
    private String token;

    private ChatManager() {
    }

    public static ChatManager getInstance() {
        return INSTANCE;
    }

    /** Registers the app's own message types with the chat service. */
    public void init(Context context) {
        RongIMClient.init(context);
        RongIMClient.registerMessageType(CustomShareMessage.class);
        RongIMClient.registerMessageType(PostShareMessage.class);
        RongIMClient.registerMessageType(SharePostMessage.class);
        RongIMClient.registerMessageType(InviteCollabMessage.class);
        // each received message goes to the screens (the inbox shows it at once)
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                EventBus.getInstance().post(message);
                return true;
            }
        });
    }

    /** Connects with the token, unless already connected (or connecting) with it. */
    public void connect(String imId, String token, final ChatCallback<String> callback) {
        if (token.equals(this.token) && (isConnected() || RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING)) {
            return;
        }
        this.imId = imId;
        this.token = token;
        ChatCacheManager.Companion.getInstance().updateSelfId(imId);
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                ChatManager.this.token = null;
                if (callback != null) {
                    callback.onError(RongIMClient.ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR);
                }
            }

            @Override
            public void onSuccess(String userId) {
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ChatManager.this.token = null;
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    /** Signs out of the chat service and forgets the conversations of this device. */
    public void logout() {
        imId = null;
        token = null;
        RongIMClient.getInstance().logout();
    }

    public boolean isConnected() {
        return RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    /** The signed-in user's IM id; null before connecting. */
    public String getImId() {
        return imId;
    }

    /** Sends a message; the screens hear of the result through MessageSendEvent. */
    public void sendMessage(Message message, String pushContent, String pushData) {
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, new SendMessageCallback());
    }

    /** Sends a picture: its file goes up first; the screens hear of the result as for sendMessage. */
    public void sendImageMessage(Message message, String pushContent, String pushData) {
        RongIMClient.getInstance().sendImageMessage(message, pushContent, pushData, new ImageSendCallback());
    }

    public void getConversationList(ChatCallback<List<Conversation>> callback) {
        RongIMClient.getInstance().getConversationList(wrap(callback),
                Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);
    }

    public void getConversation(Conversation.ConversationType type, String targetId, ChatCallback<Conversation> callback) {
        RongIMClient.getInstance().getConversation(type, targetId, wrap(callback));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ChatCallback<Boolean> callback) {
        RongIMClient.getInstance().removeConversation(type, targetId, wrap(callback));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ChatCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, wrap(callback));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop, ChatCallback<Boolean> callback) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, wrap(callback));
    }

    public void setNotificationStatus(Conversation.ConversationType type, String targetId,
                                      Conversation.ConversationNotificationStatus status,
                                      ChatCallback<Conversation.ConversationNotificationStatus> callback) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, status, wrap(callback));
    }

    /** Whether the current user has put the user of the IM id on the blacklist. */
    public void getBlacklistStatus(String imId, final ChatCallback<Boolean> callback) {
        RongIMClient.getInstance().getBlacklistStatus(imId, new RongIMClient.ResultCallback<RongIMClient.BlacklistStatus>() {
            @Override
            public void onSuccess(RongIMClient.BlacklistStatus status) {
                if (callback != null) {
                    callback.onSuccess(status == RongIMClient.BlacklistStatus.IN_BLACK_LIST);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        });
    }

    private static <T> RongIMClient.ResultCallback<T> wrap(final ChatCallback<T> callback) {
        return new RongIMClient.ResultCallback<T>() {
            @Override
            public void onSuccess(T t) {
                if (callback != null) {
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onError(errorCode);
                }
            }
        };
    }
}
