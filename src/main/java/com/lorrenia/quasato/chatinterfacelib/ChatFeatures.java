package com.lorrenia.quasato.chatinterfacelib;

import android.content.Context;
import android.os.Bundle;

import com.lorrenia.chatlib.ChatManager;
import com.lorrenia.chatlib.bean.builder.MessageBuilder;
import com.lorrenia.chatlib.bean.builder.PostShareMessageBuilder;
import com.lorrenia.chatlib.bean.builder.RecordingMessageBuilder;
import com.lorrenia.chatlib.bean.builder.ShareMessageBuilder;
import com.lorrenia.chatlib.bean.request.ImTokenBean;
import com.lorrenia.chatlib.network.ApiServiceProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean;
import com.lorrenia.quasato.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * What the app asks of chat: to connect the signed-in user (at start and on each return to the
 * foreground) and to let go at sign-out, whether chat is open to the user, sending a recording or a
 * shared card to a user, and reading a chat push.
 */
public final class ChatFeatures {

    private static boolean initialized;

    private ChatFeatures() {
    }

    /** Chat is for registered accounts. */
    public static boolean isEnabled() {
        return UserManager.INSTANCE.isLoggedIn() && UserManager.INSTANCE.isRegisteredUser();
    }

    public static boolean isChatEnabled() {
        return isEnabled();
    }

    /** Connects the signed-in user to chat with the IM token the server gives. */
    public static void init(Context context) {
        if (!initialized) {
            ChatManager.getInstance().init(context);
            initialized = true;
        }
        if (!isEnabled() || ChatManager.getInstance().isConnected()) {
            return;
        }
        final String imId = ChatIdUtils.toImId(UserManager.INSTANCE.getCurrentUserId());
        ApiServiceProvider.INSTANCE.getAPI().refreshToken(imId)
                .compose(CacheTransformers.<ImTokenBean>getIoToMainTransformer())
                .subscribe(new ApiObserver<ImTokenBean>() {
                    @Override
                    public void onSuccess(ImTokenBean model) {
                        if (model != null && model.token != null) {
                            ChatManager.getInstance().connect(model.imUserId != null ? model.imUserId : imId, model.token, null);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }

    /** Signs out of chat (at sign-out). */
    public static void reset() {
        ChatManager.getInstance().logout();
    }

    public static void sendRecordingToUser(ChatRecordingBean chatRecordingBean, String userId) {
        send(new RecordingMessageBuilder(ChatIdUtils.toImId(userId), Conversation.ConversationType.PRIVATE, chatRecordingBean));
    }

    public static void sendShareToUser(ChatShareBean chatShareBean, String userId) {
        send(new ShareMessageBuilder(ChatIdUtils.toImId(userId), Conversation.ConversationType.PRIVATE, chatShareBean));
    }

    public static void forwardShareToUser(ChatShareBean chatShareBean, String userId) {
        send(new PostShareMessageBuilder(ChatIdUtils.toImId(userId), Conversation.ConversationType.PRIVATE, chatShareBean));
    }

    private static void send(MessageBuilder builder) {
        Message message = builder.createMessage();
        if (message != null) {
            ChatManager.getInstance().sendMessage(message, builder.getPushContent(), builder.getPushDataJson());
        }
    }

    /**
     * The extras of the chat push intent from the push's "message" JSON, its values as text; null
     * when the text is not JSON.
     */
    public static Bundle parsePushBundle(String message) {
        if (message == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(message);
            Bundle bundle = new Bundle();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                bundle.putString(key, json.optString(key));
            }
            return bundle;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The push token changed: connect again so that messages keep coming. */
    public static void refreshPushToken(Context context) {
        init(context);
    }
}
