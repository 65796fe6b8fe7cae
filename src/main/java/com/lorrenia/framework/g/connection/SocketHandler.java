/*
 * Matches requests to responses over the gateway connection and routes incoming messages.
 * sendWithListener() stamps each message with a fresh sequence number, stores its listener in
 * pendingListeners and starts a once-a-second timeout scan. dispatch() sorts incoming messages
 * into login results, heartbeat replies, responses looked up by sequence, and pushes. Callbacks
 * and push delivery are posted to a HandlerThread that onStart() creates and onStop() quits, and a
 * ResultEvent fails every pending request. The pending map is guarded by locking on itself.
 */
package com.lorrenia.framework.g.connection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.lorrenia.framework.gateway.Gateway;
import com.lorrenia.framework.event.EventBus;
import com.lorrenia.framework.gateway.event.LoginFailEvent;
import com.lorrenia.framework.gateway.event.LoginSuccessEvent;
import com.lorrenia.framework.gateway.event.ResultEvent;
import com.lorrenia.framework.gateway.event.TagEvent;
import com.lorrenia.framework.gateway.protocol.EncodedProtocol;
import com.lorrenia.framework.g.socket.PendingRequest;
import com.lorrenia.framework.g.socket.SendListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SocketHandler extends SessionHandler {
    /**
     * The first sequence issued is 1; onStop() resets the counter to 0, so a restarted handler
     * begins at 1 again.
     */
    private AtomicInteger seqGenerator = new AtomicInteger();
    private Handler workHandler;
    private Handler timeoutHandler;
    private HandlerThread handlerThread;
    private final SparseArray<PendingRequest> pendingListeners = new SparseArray<>();
    /**
     * Makes a check that is re-entered while one is running return at once; it is reset at the end
     * of each scan.
     */
    private boolean checkingTimeouts = false;

    @Override
    void onStart() {
        handlerThread = new HandlerThread("Socket-Handler-Thread");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        initTimeoutHandler(handlerThread.getLooper());
    }

    @Override
    void onStop() {
        synchronized (pendingListeners) {
            // Pending requests are discarded here without an onFailure call, unlike in
            // failPending().
            pendingListeners.clear();
        }
        workHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        seqGenerator.getAndSet(0);
    }

    @Override
    void onLoginEvent(TagEvent event) {
        //do nothing;
    }

    @Override
    void onLoginEvent(ResultEvent event) {
        failPending();
    }

    private void initTimeoutHandler(final Looper looper) {
        timeoutHandler = new Handler(looper) {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // Message 1 is the only one handled, and it runs a timeout scan.
                if (1 == msg.what) {
                    checkTimeouts();
                }
            }
        };
    }

    private synchronized void checkTimeouts() {
        if (checkingTimeouts) {
            return;
        }
        checkingTimeouts = true;

        // Wall-clock time, matching PendingRequest.timestamp, which is taken the same way.
        long current = System.currentTimeMillis();
        synchronized (pendingListeners) {
            List<Integer> removeSeqList = new LinkedList<>();
            for (int i = 0; i < pendingListeners.size(); i++) {
                try {
                    final int seq = pendingListeners.keyAt(i);
                    final PendingRequest wrappedListener = pendingListeners.get(seq);
                    if (wrappedListener == null) {
                        continue;
                    }
                    // Example: with the default 60 seconds, a request stamped at T times out on
                    // the first scan after T + 60000 ms; a listener built with 5 times out after
                    // 5000 ms.
                    if (current - wrappedListener.timestamp > wrappedListener.listener.timeoutSeconds * 1000) {
                        Gateway.log("发送的消息未收到反馈，超时，sequence=%s", seq);
                        workHandler.post(() -> wrappedListener.listener.onFailure(-3, "msg time out"));
                        removeSeqList.add(seq);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Removal waits until the index loop ends, because removing from the SparseArray
            // mid-loop would shift indices and skip entries.
            for (Integer seq : removeSeqList) {
                pendingListeners.remove(seq);
            }
            checkingTimeouts = false;
            // The scan reschedules itself every second while anything is pending and stops when
            // the map empties; the next sendWithListener() starts it again.
            if (pendingListeners.size() > 0) {
                timeoutHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    private void failPending() {
        synchronized (pendingListeners) {
            if (pendingListeners.size() != 0) {
                Gateway.log("连接失败,将等待重发的消息清空并一一通知上层,共%s条", pendingListeners.size());
                for (int i = 0; i < pendingListeners.size(); i++) {
                    final PendingRequest wrappedListener = pendingListeners.valueAt(i);
                    if (wrappedListener == null || wrappedListener.listener == null) {
                        continue;
                    }
                    // Failures are posted rather than called under the lock, so listener code runs
                    // on the worker thread.
                    workHandler.post(() -> wrappedListener.listener.onFailure(-2, "disconnect"));
                }
                pendingListeners.clear();
            }
        }
    }

    /**
     * Fire-and-forget: no sequence number and no listener, and nothing is sent once stop() has
     * cleared clientManager.
     */
    public void send(byte[] data, int mt) {
        EncodedProtocol messageBody = EncodedProtocol.empty();
        messageBody.reserved2 = mt;
        messageBody.data = data;
        messageBody.length = messageBody.data.length;
        if (clientManager != null) {
            clientManager.connector.send(messageBody);
        }
    }

    public void sendWithListener(byte[] data, int mt, final SendListener listener) {
        EncodedProtocol messageBody = EncodedProtocol.empty();
        messageBody.reserved2 = mt;
        messageBody.data = data;
        messageBody.length = messageBody.data.length;
        // reserved4 carries the sequence number, which the reply echoes back for handleResponse()
        // to look up.
        messageBody.reserved4 = seqGenerator.incrementAndGet();

        if (listener != null) {
            synchronized (pendingListeners) {
                // Registered before sending so that a fast reply can find its listener; with a
                // null listener the message is sent untracked.
                pendingListeners.put(messageBody.reserved4, new PendingRequest(messageBody.reserved4, listener));
                timeoutHandler.sendEmptyMessage(1);
            }
        }

        boolean result = clientManager.connector.send(messageBody);

        // On a failed write the listener gets -2 and is removed from the map, so the timeout scan
        // won't report it again.
        if (!result && listener != null) {
            workHandler.post(() -> listener.onFailure(-2, "socket write packet failed"));
            synchronized (pendingListeners) {
                pendingListeners.remove(messageBody.reserved4);
            }
        }
    }

    public void dispatch(EncodedProtocol messageBody) {
        if (messageBody == null) {
            return;
        }
        // The login message type value, the same one LoginTimeoutHandler.sendLogin() sets;
        // reserved3 0 means success, and anything else posts a failure event of type 3.
        if (16777474 == messageBody.reserved2) {
            Gateway.log("handle login response");
            if (messageBody.reserved3 == 0) {
                EventBus.getInstance().post(new LoginSuccessEvent(clientTag));
            } else {
                Gateway.log("login fail -- retCode: " + messageBody.reserved3);
                EventBus.getInstance().post(new LoginFailEvent(3, "login fail -- retCode: " + messageBody.reserved3, clientTag));
            }
        } else if (16777473 == messageBody.reserved2) {
            Gateway.log("receive heartbeat response, ignore it");
        } else if (2 == messageBody.reserved1) {
            handleResponse(messageBody);
        } else {
            handlePush(messageBody);
        }

    }

    private void handleResponse(EncodedProtocol messageBody) {
        synchronized (pendingListeners) {
            // Unmatched replies, such as ones that arrive after a timeout removed their listener,
            // take the else path.
            final PendingRequest wrappedListener = pendingListeners.get(messageBody.reserved4);
            if (wrappedListener != null) {
                // Codes 0 and 2 both deliver the body through onResponse; 1 and 3 fail the
                // listener, and 3 also posts a TagEvent to trigger another login. Any other code
                // calls nothing, but the entry is still removed.
                switch (messageBody.reserved3) {
                    case 0:
                        workHandler.post(() -> wrappedListener.listener.onResponse(messageBody.data, messageBody.reserved2));
                        break;
                    case 1:
                        workHandler.post(() -> wrappedListener.listener.onFailure(1, "system error"));
                        break;
                    case 2:
                        workHandler.post(() -> wrappedListener.listener.onResponse(messageBody.data, messageBody.reserved2));
                        break;
                    case 3:
                        Gateway.log("receivedMsg but need login, will retry login");
                        workHandler.post(() -> wrappedListener.listener.onFailure(3, "token error"));
                        EventBus.getInstance().post(new TagEvent(clientTag));
                        break;
                    default:
                        break;
                }
                pendingListeners.remove(messageBody.reserved4);
            } else {
                switch (messageBody.reserved3) {
                    case 0:
                        // Unlike the other deliveries, this runs on the thread calling dispatch(),
                        // not on the worker thread.
                        if (clientManager != null) {
                            clientManager.dispatchMessage(messageBody.data, messageBody.reserved2);
                        }
                        break;
                    case 1:
                        Gateway.log("receivedMsg but system fail, will reconnect");
                        break;
                    case 2:
                        Gateway.log("receivedMsg but logic fail, will do nothing");
                        break;
                    case 3:
                        Gateway.log("receivedMsg but need login, will retry login");
                        EventBus.getInstance().post(new TagEvent(clientTag));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void handlePush(EncodedProtocol messageBody) {
        // clientManager is checked when the task runs, since stop() may have cleared it in the
        // meantime.
        workHandler.post(() -> {
            if (clientManager != null && messageBody != null) {
                clientManager.deliverMessage(messageBody.data, messageBody.reserved2);
            }
        });
    }
}
