/*
 * Buffers incoming chat messages in six bounded FIFO queues, chosen by the message's priority, and
 * hands them out in mixed batches. enqueue routes each message to its queue, and each add method
 * drops that queue's oldest entry once it is over its limit. pollMessages drains urgent and banner
 * messages first, then fills the rest of the batch from the chat, gift, follow and join-room
 * queues by fixed shares. reset and clearQueues empty all six queues.
 */
package com.lorrenia.livelib.utils;

import com.lorrenia.livelib.bean.ChatMessageBean;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ChatMessageQueue {

    private ConcurrentLinkedQueue<ChatMessageBean> chatQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<ChatMessageBean> joinRoomQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<ChatMessageBean> followQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<ChatMessageBean> bannerQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<ChatMessageBean> giftQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<ChatMessageBean> urgentQueue = new ConcurrentLinkedQueue<>();

    /**
     * A priority outside 1 to 6 falls to default and the message is discarded without notice.
     */
    public void enqueue(ChatMessageBean chatMsgBean) {
        switch (chatMsgBean.priority) {
            case 6:
                addUrgentMessage(chatMsgBean);
                break;
            case 5:
                addGiftMessage(chatMsgBean);
                break;
            case 4:
                addBannerMessage(chatMsgBean);
                break;
            case 3:
                addFollowMessage(chatMsgBean);
                break;
            case 2:
                addJoinRoomMessage(chatMsgBean);
                break;
            case 1:
                addChatMessage(chatMsgBean);
                break;
            default:
                break;
        }
    }

    /**
     * Returns a new list: one urgent and one banner message, then rounds over the four other
     * queues. Each round works out the room left and takes a share of it from each queue, at least
     * one per queue. A round therefore takes something whenever any of those queues holds a
     * message, and the loop ends once num is reached or they are all empty. A num of zero or less
     * returns an empty list.
     */
    public List<ChatMessageBean> pollMessages(int num) {
        List<ChatMessageBean> chatMsgs = new LinkedList<>();

        // urgent and banner first
        if (urgentQueue.size() > 0 && chatMsgs.size() < num) {
            // Only one urgent and one banner message are taken per call, so a larger backlog
            // drains one per poll.
            ChatMessageBean chatMsg = urgentQueue.poll();
            // poll can return null if another thread emptied the queue after the size check, so
            // null is skipped rather than added.
            if (chatMsg != null) {
                chatMsgs.add(chatMsg);
            }
        }

        if (bannerQueue.size() > 0 && chatMsgs.size() < num) {
            ChatMessageBean chatMsg = bannerQueue.poll();
            if (chatMsg != null) {
                chatMsgs.add(chatMsg);
            }
        }

        int subSize = num - chatMsgs.size();
        while (subSize > 0 && (chatQueue.size() > 0 || giftQueue.size() > 0 ||
                               followQueue.size() > 0 || joinRoomQueue.size() > 0)) {
            // 50% Chat message
            int chatSize = (int) (subSize * 0.5);
            // Each share is a truncated fraction of the room left, raised to at least 1. With
            // subSize 10 a round takes up to 5 chat, 2 gift, 2 follow and 3 join-room messages.
            // With subSize 3 the values 1.5, 0.6, 0.6 and 0.9 truncate to 1, 0, 0 and 0, and each
            // zero becomes 1.
            chatSize = chatSize == 0 ? 1 : chatSize;
            while (chatSize > 0 && chatQueue.size() > 0) {
                ChatMessageBean chatMsg = chatQueue.poll();
                if (chatMsg != null) {
                    chatMsgs.add(chatMsg);
                    // The share counts down only for messages actually added, and the loop stops
                    // when the queue runs dry.
                    chatSize --;
                }
            }

            // 20% Gift message
            int giftSize = (int) (subSize * 0.2);
            giftSize = giftSize == 0 ? 1 : giftSize;
            while (giftSize > 0 && giftQueue.size() > 0) {
                ChatMessageBean chatMsg = giftQueue.poll();
                if (chatMsg != null) {
                    chatMsgs.add(chatMsg);
                    giftSize --;
                }
            }

            // 20% Follow message
            int followSize = (int) (subSize * 0.2);
            followSize = followSize == 0 ? 1 : followSize;
            while (followSize > 0 && followQueue.size() > 0) {
                ChatMessageBean chatMsg = followQueue.poll();
                if (chatMsg != null) {
                    chatMsgs.add(chatMsg);
                    followSize --;
                }
            }

            // 30% Join room message
            int joinRoomSize = (int) (subSize * 0.3);
            joinRoomSize = joinRoomSize == 0 ? 1 : joinRoomSize;
            while (joinRoomSize > 0 && joinRoomQueue.size() > 0) {
                ChatMessageBean chatMsg = joinRoomQueue.poll();
                if (chatMsg != null) {
                    chatMsgs.add(chatMsg);
                    joinRoomSize --;
                }
            }

            // Recomputing from the list size lets the next round give room left by exhausted
            // queues to those that still hold messages.
            subSize = num - chatMsgs.size();
        }
        return chatMsgs;
    }

    /**
     * Same as clearQueues: waiting messages are discarded, not delivered.
     */
    public void reset() {
        clearQueues();
    }

    public void clearQueues() {
        if (chatQueue != null) {
            chatQueue.clear();
        }
        if (joinRoomQueue != null) {
            joinRoomQueue.clear();
        }
        if (followQueue != null) {
            followQueue.clear();
        }
        if (bannerQueue != null) {
            bannerQueue.clear();
        }
        if (giftQueue != null) {
            giftQueue.clear();
        }
        if (urgentQueue != null) {
            urgentQueue.clear();
        }
    }

    /**
     * The oldest message is dropped before adding only when more than 50 are held, so the queue
     * settles at 51. At 51 one is polled, and the add makes 51 again.
     */
    private void addChatMessage(ChatMessageBean chatMsgBean) {
        if (chatQueue.size() > 50) {
            chatQueue.poll();
        }
        chatQueue.add(chatMsgBean);
    }

    /**
     * Same drop-oldest rule with a limit of 30, so this queue settles at 31.
     */
    private void addJoinRoomMessage(ChatMessageBean chatMsgBean) {
        if (joinRoomQueue.size() > 30) {
            joinRoomQueue.poll();
        }
        joinRoomQueue.add(chatMsgBean);
    }

    /**
     * Limit 10, settling at 11 entries.
     */
    private void addFollowMessage(ChatMessageBean chatMsgBean) {
        if (followQueue.size() > 10) {
            followQueue.poll();
        }
        followQueue.add(chatMsgBean);
    }

    /**
     * Limit 30, settling at 31 entries.
     */
    private void addGiftMessage(ChatMessageBean chatMsgBean) {
        if (giftQueue.size() > 30) {
            giftQueue.poll();
        }
        giftQueue.add(chatMsgBean);
    }

    /**
     * Limit 10, settling at 11 entries.
     */
    private void addUrgentMessage(ChatMessageBean chatMsgBean) {
        if (urgentQueue.size() > 10) {
            urgentQueue.poll();
        }
        urgentQueue.add(chatMsgBean);
    }

    /**
     * Limit 10, settling at 11 entries.
     */
    private void addBannerMessage(ChatMessageBean chatMsgBean) {
        if (bannerQueue.size() > 10) {
            bannerQueue.poll();
        }
        bannerQueue.add(chatMsgBean);
    }
}
