/*
 * Drains a ChatMessageQueue on its own background thread and hands each non-empty batch to a
 * listener. start launches the thread; stop clears the listener, flags the loop to end, and waits
 * for the thread.
 */
package com.lorrenia.livelib.room;

import com.lorrenia.livelib.bean.ChatMessageBean;
import com.lorrenia.livelib.utils.ChatMessageQueue;

import java.util.List;

public class ChatMessageConsumer {

    private final String tag = this.getClass().getSimpleName();
    private OnChatMessagesListener chatCallback;
    private ChatMessageQueue queue;
    /**
     * Volatile so that the worker thread sees the flag set by stop from another thread.
     */
    private volatile boolean stopped = false;
    private boolean fastMode;
    private ChatConsumerThread consumerThread;

    public ChatMessageConsumer(ChatMessageQueue messageQueue) {
        queue = messageQueue;
        consumerThread = new ChatConsumerThread();
    }

    /**
     * The thread is created in the constructor, so a consumer can be started only once.
     */
    public void start() {
        consumerThread.start();
    }

    /**
     * Blocks the caller until the loop ends, which can take up to one sleep period (1000 ms
     * normally) plus any callback already running; an interrupt during the join is ignored.
     */
    public void stop() {
        chatCallback = null;
        stopped = true;
        try {
            if (consumerThread != null) {
                consumerThread.join();
            }
        } catch (Exception ex) {

        }
    }

    public void setCallback(OnChatMessagesListener callback) {
        this.chatCallback = callback;
    }

    class ChatConsumerThread extends Thread {

        public ChatConsumerThread() {
            super("ConsumerChatThread");
        }

        @Override
        public void run() {
            // Polls the queue periodically until stopped; fast mode polls more often but fewer messages
            while (!stopped) {

                // Normal mode takes up to 20 messages every 1000 ms, about 20 per second; fast
                // mode takes up to 2 every 450 ms, about 4.4 per second.
                int consumerDuration = fastMode ? 450 : 1000;

                int fetchChatMsgCounts = fastMode ? 2 : 20;
                if (!stopped && chatCallback != null && queue != null) {
                    List<ChatMessageBean> data = queue.pollMessages(fetchChatMsgCounts);
                    // A local copy is used because stop can null the field between the check above
                    // and this call.
                    OnChatMessagesListener callback = chatCallback;
                    if (callback != null && data != null && data.size() > 0) {
                        callback.onMessages(data);
                    }
                }
                try {
                    Thread.sleep(consumerDuration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
    }


    public interface OnChatMessagesListener {
        void onMessages(List<ChatMessageBean> messages);
    }
}
