/*
 * Stand-in for RongCloud IM (not served by any registry): the chat client. It carries messages through
 * a RongTransport (by default HttpRongTransport to the backend replacement: the paths are listed
 * there) and keeps the conversations and their messages of this process in memory. While connected it
 * polls the server for new messages and hands each to the receive listener. Callbacks run on the
 * main thread.
 */
package io.rong.imlib;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class RongIMClient {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final long POLL_INTERVAL_MS = 1500;
    private static final long RETRY_INTERVAL_MS = 5000;

    public enum ErrorCode {
        UNKNOWN(-1, "unknown"),
        REJECTED_BY_BLACKLIST(405, "rejected by the receiver's blacklist"),
        NOT_IN_GROUP(22406, "not in the group"),
        MSG_SEND_OVERFREQUENCY(20604, "sending too often"),
        RC_NET_UNAVAILABLE(30002, "network unavailable"),
        RC_MSG_SIZE_OUT_OF_LIMIT(30016, "message too large"),
        RC_CONN_USER_OR_PASSWD_ERROR(31004, "token incorrect"),
        PARAMETER_ERROR(33003, "parameter error");

        private final int code;
        private final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }

        public static ErrorCode valueOf(int code) {
            for (ErrorCode errorCode : values()) {
                if (errorCode.code == code) {
                    return errorCode;
                }
            }
            return UNKNOWN;
        }
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST,
        NOT_IN_BLACK_LIST
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The server does not know the token: get a new one. */
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** left: how many more received messages follow in this batch. */
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            CONNECTED,
            CONNECTING,
            DISCONNECTED,
            NETWORK_UNAVAILABLE,
            TOKEN_INCORRECT
        }

        void onChanged(ConnectionStatus status);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();
    private static volatile RongTransport transport = new HttpRongTransport();
    private static volatile Context context;
    private static volatile OnReceiveMessageListener receiveListener;
    private static volatile ConnectionStatusListener statusListener;

    private final Object lock = new Object();
    /** A send and a poll's receive take turns, so a sent message's echo is never taken before its uid is known. */
    private final Object sending = new Object();
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Set<String> knownUids = new HashSet<>();
    private volatile ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private volatile String currentUserId;
    private volatile Thread poller;
    private long lastSeq;
    private int nextMessageId = 1;

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(VoiceMessage.class);
    }

    private RongIMClient() {
    }

    public static void init(Context appContext) {
        init(appContext, null);
    }

    public static void init(Context appContext, String appKey) {
        Context app = appContext.getApplicationContext();
        context = app != null ? app : appContext;
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Replaces the way to the message server, e.g. with an in-process one. */
    public static void setTransport(RongTransport newTransport) {
        transport = newTransport;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        synchronized (TYPES) {
            TYPES.put(tag.value(), type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    /** Where received voice messages are stored. */
    public static File getCacheDir() {
        Context c = context;
        File dir = c != null ? c.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        File rong = new File(dir, "rong");
        rong.mkdirs();
        return rong;
    }

    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        INSTANCE.setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTING);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String userId = transport.connect(token);
                    INSTANCE.onConnected(userId);
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(userId);
                            }
                        });
                    }
                } catch (final IOException e) {
                    final ErrorCode code = errorOf(e);
                    INSTANCE.setStatus(code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR
                            ? ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT
                            : ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (code == ErrorCode.RC_CONN_USER_OR_PASSWD_ERROR) {
                                    callback.onTokenIncorrect();
                                } else {
                                    callback.onError(code);
                                }
                            }
                        });
                    }
                }
            }
        });
        return INSTANCE;
    }

    private static ErrorCode errorOf(IOException e) {
        return e instanceof RongTransport.RemoteException
                ? ErrorCode.valueOf(((RongTransport.RemoteException) e).code) : ErrorCode.RC_NET_UNAVAILABLE;
    }

    private static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    private void setStatus(final ConnectionStatusListener.ConnectionStatus newStatus) {
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        final ConnectionStatusListener listener = statusListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onChanged(newStatus);
                }
            });
        }
    }

    private void onConnected(String userId) {
        synchronized (lock) {
            if (currentUserId != null && !currentUserId.equals(userId)) {
                clearStore();
            }
            currentUserId = userId;
        }
        setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
        startPolling();
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return status;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    /** Stops receiving; the conversations stay. */
    public void disconnect() {
        poller = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** Stops receiving and forgets the user's conversations. */
    public void logout() {
        disconnect();
        synchronized (lock) {
            clearStore();
            currentUserId = null;
        }
    }

    private void clearStore() {
        conversations.clear();
        messages.clear();
        knownUids.clear();
        lastSeq = 0;
    }

    // ---- receiving

    private void startPolling() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                pollLoop(Thread.currentThread());
            }
        }, "RongIMClient-poll");
        thread.setDaemon(true);
        poller = thread;
        thread.start();
    }

    private void pollLoop(Thread self) {
        while (poller == self) {
            long wait = POLL_INTERVAL_MS;
            try {
                String userId = currentUserId;
                long after;
                synchronized (lock) {
                    after = lastSeq;
                }
                JSONArray batch = transport.poll(userId, after);
                // a poll that was under way when the user signed out or another signed in is dropped
                if (poller != self) {
                    return;
                }
                if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                synchronized (sending) {
                    receive(userId, batch);
                }
            } catch (IOException e) {
                if (poller != self) {
                    return;
                }
                setStatus(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                wait = RETRY_INTERVAL_MS;
            }
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void receive(String userId, JSONArray batch) {
        final List<Message> received = new ArrayList<>();
        synchronized (lock) {
            // a batch polled for a user who has since signed out, or before another signed in, is not this user's
            if (userId == null || !userId.equals(currentUserId)) {
                return;
            }
            for (int i = 0; i < batch.length(); i++) {
                JSONObject json = batch.optJSONObject(i);
                if (json == null) {
                    continue;
                }
                lastSeq = Math.max(lastSeq, json.optLong("seq", lastSeq));
                String uid = json.optString("uid", null);
                if (uid != null && !knownUids.add(uid)) {
                    continue;
                }
                Message message = fromWire(json);
                if (message == null) {
                    continue;
                }
                boolean mine = message.getSenderUserId() != null && message.getSenderUserId().equals(currentUserId);
                message.setMessageDirection(mine ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
                message.setSentStatus(Message.SentStatus.SENT);
                store(message, !mine && counted(message.getContent()));
                if (!mine) {
                    received.add(message);
                }
            }
        }
        final OnReceiveMessageListener listener = receiveListener;
        if (listener != null && !received.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < received.size(); i++) {
                        listener.onReceived(received.get(i), received.size() - 1 - i);
                    }
                }
            });
        }
    }

    private Message fromWire(JSONObject json) {
        String objectName = json.optString("objectName", null);
        Class<? extends MessageContent> type;
        synchronized (TYPES) {
            type = TYPES.get(objectName);
        }
        if (type == null) {
            return null;
        }
        MessageContent content;
        try {
            Constructor<? extends MessageContent> constructor = type.getDeclaredConstructor(byte[].class);
            constructor.setAccessible(true);
            content = constructor.newInstance((Object) json.optString("content", "").getBytes(UTF8));
        } catch (ReflectiveOperationException e) {
            return null;
        }
        Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(json.optInt("conversationType", 1));
        String sender = json.optString("senderUserId", null);
        String target = json.optString("targetId", null);
        // A private conversation is kept under the other user; a group one under the group.
        String conversationTarget = conversationType == Conversation.ConversationType.PRIVATE
                && sender != null && !sender.equals(currentUserId) ? sender : target;
        Message message = Message.obtain(conversationTarget, conversationType, content);
        message.setSenderUserId(sender);
        message.setObjectName(objectName);
        message.setUId(json.optString("uid", null));
        message.setSentTime(json.optLong("sentTime", System.currentTimeMillis()));
        return message;
    }

    private static boolean counted(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return tag != null && (tag.flag() & 2) != 0;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.getValue() + "/" + targetId;
    }

    /** Adds the message to its conversation (under lock). */
    private void store(Message message, boolean unread) {
        message.setMessageId(nextMessageId++);
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = Conversation.obtain(message.getConversationType(), message.getTargetId());
            conversations.put(key, conversation);
        }
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        conversation.setLatestMessage(message.getContent());
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setSenderUserId(message.getSenderUserId());
        conversation.setSentTime(message.getSentTime());
        if (unread) {
            conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        }
    }

    // ---- sending

    private static String objectNameOf(MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(content.getClass().getName() + " has no @MessageTag");
        }
        return tag.value();
    }

    private Message attach(Message message) {
        synchronized (lock) {
            message.setSenderUserId(currentUserId);
            message.setObjectName(objectNameOf(message.getContent()));
            message.setMessageDirection(Message.MessageDirection.SEND);
            message.setSentStatus(Message.SentStatus.SENDING);
            message.setSentTime(System.currentTimeMillis());
            store(message, false);
        }
        return message;
    }

    /** Sends the message to the server; throws with the server's refusal. */
    private void deliver(Message message, String pushContent, String pushData) throws IOException {
        if (currentUserId == null) {
            throw new RongTransport.RemoteException(ErrorCode.RC_NET_UNAVAILABLE.getValue(), "not connected");
        }
        JSONObject json = new JSONObject();
        try {
            json.put("senderUserId", message.getSenderUserId())
                    .put("targetId", message.getTargetId())
                    .put("conversationType", message.getConversationType().getValue())
                    .put("objectName", message.getObjectName())
                    .put("content", new String(message.getContent().encode(), UTF8))
                    .put("pushContent", pushContent)
                    .put("pushData", pushData);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        synchronized (sending) {
            // a poll that brings the message back before its uid is known waits, and skips it
            JSONObject stored = transport.send(json);
            String uid = stored.optString("uid", null);
            synchronized (lock) {
                // (not once its sender has signed out: the next user's poll would skip the message as hers)
                if (uid != null && currentUserId != null && currentUserId.equals(message.getSenderUserId())) {
                    knownUids.add(uid);
                }
                message.setUId(uid);
                message.setSentTime(stored.optLong("sentTime", message.getSentTime()));
                message.setSentStatus(Message.SentStatus.SENT);
            }
        }
    }

    public void sendMessage(final Message message, final String pushContent, final String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        attach(message);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(message, pushContent, pushData);
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(message);
                            }
                        });
                    }
                } catch (IOException e) {
                    final ErrorCode code = errorOf(e);
                    message.setSentStatus(Message.SentStatus.FAILED);
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(message, code);
                            }
                        });
                    }
                }
            }
        });
    }

    /** Uploads the image's local file, then sends the message with the file's address. */
    public void sendImageMessage(final Message message, final String pushContent, final String pushData,
                                 final SendImageMessageCallback callback) {
        attach(message);
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(message);
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ImageMessage image = (ImageMessage) message.getContent();
                    if (image.getRemoteUri() == null) {
                        Uri local = image.getLocalUri();
                        if (local == null || local.getPath() == null) {
                            throw new RongTransport.RemoteException(ErrorCode.PARAMETER_ERROR.getValue(), "no image file");
                        }
                        String url = transport.upload(readFile(new File(local.getPath())), "image/jpeg");
                        image.setRemoteUri(Uri.parse(url));
                        if (callback != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onProgress(message, 100);
                                }
                            });
                        }
                    }
                    deliver(message, pushContent, pushData);
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(message);
                            }
                        });
                    }
                } catch (IOException e) {
                    final ErrorCode code = errorOf(e);
                    message.setSentStatus(Message.SentStatus.FAILED);
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(message, code);
                            }
                        });
                    }
                }
            }
        });
    }

    private static byte[] readFile(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }

    // ---- the local conversations

    private static <T> void answer(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    /** The conversations of the given types (every type when none is given), pinned first, then newest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        List<Conversation.ConversationType> wanted = types == null ? Collections.<Conversation.ConversationType>emptyList()
                : Arrays.asList(types);
        List<Conversation> list = new ArrayList<>();
        synchronized (lock) {
            for (Conversation conversation : conversations.values()) {
                if (wanted.isEmpty() || wanted.contains(conversation.getConversationType())) {
                    list.add(conversation);
                }
            }
        }
        Collections.sort(list, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                if (a.isTop() != b.isTop()) {
                    return a.isTop() ? -1 : 1;
                }
                return Long.compare(b.getSentTime(), a.getSentTime());
            }
        });
        answer(callback, list);
    }

    /** The conversation, or null when there is none. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        Conversation conversation;
        synchronized (lock) {
            conversation = conversations.get(key(type, targetId));
        }
        answer(callback, conversation);
    }

    private Conversation obtainConversation(Conversation.ConversationType type, String targetId) {
        String key = key(type, targetId);
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = Conversation.obtain(type, targetId);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    public void removeConversation(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        boolean removed;
        synchronized (lock) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        answer(callback, removed);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (lock) {
            String key = key(type, targetId);
            messages.remove(key);
            Conversation conversation = conversations.get(key);
            if (conversation != null) {
                conversation.setLatestMessage(null);
                conversation.setLatestMessageId(0);
                conversation.setUnreadMessageCount(0);
            }
        }
        answer(callback, true);
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        synchronized (lock) {
            obtainConversation(type, targetId).setTop(isTop);
        }
        answer(callback, true);
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus notificationStatus,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        synchronized (lock) {
            obtainConversation(type, targetId).setNotificationStatus(notificationStatus);
        }
        answer(callback, notificationStatus);
    }

    public void saveTextMessageDraft(Conversation.ConversationType type, String targetId, String content,
                                     ResultCallback<Boolean> callback) {
        synchronized (lock) {
            obtainConversation(type, targetId).setDraft(content);
        }
        answer(callback, true);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (lock) {
            Conversation conversation = conversations.get(key(type, targetId));
            if (conversation != null) {
                conversation.setUnreadMessageCount(0);
            }
        }
        answer(callback, true);
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        int total = 0;
        synchronized (lock) {
            for (Conversation conversation : conversations.values()) {
                total += conversation.getUnreadMessageCount();
            }
        }
        answer(callback, total);
    }

    /**
     * Up to count messages older than oldestMessageId (-1: the newest ones), newest first.
     */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<>();
        synchronized (lock) {
            List<Message> list = messages.get(key(type, targetId));
            if (list != null) {
                for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
                    Message message = list.get(i);
                    if (oldestMessageId < 0 || message.getMessageId() < oldestMessageId) {
                        result.add(message);
                    }
                }
            }
        }
        answer(callback, result);
    }

    /** Asks the server whether the current user has put userId on its blacklist. */
    public void getBlacklistStatus(final String userId, final ResultCallback<BlacklistStatus> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean blocked = transport.isBlocked(currentUserId, userId);
                    answer(callback, blocked ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
                } catch (IOException e) {
                    final ErrorCode code = errorOf(e);
                    if (callback != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(code);
                            }
                        });
                    }
                }
            }
        });
    }
}
