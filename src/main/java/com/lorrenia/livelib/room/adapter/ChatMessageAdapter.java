/*
 * Keeps the chat list of a live room and maps each message to a row layout by its type. Single
 * messages go through addMessage, which sends per-item notifications and trims at 120. The bulk
 * paths trim at 500, and two of them, addMessageSafely and setMessages, send no notification at
 * all. cacheMessages parks messages in a separate pending list without touching the shown rows,
 * and mergePending or mergePendingAndRefresh later append them, halving the list once it reaches
 * their cap. Bulk methods lock messages first and pendingMessages second, and they reset
 * lastMessageWasAction so the next action message is appended, not merged into the previous row.
 */
package com.lorrenia.livelib.room.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.live.model.LiveModel;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.ChatMessageBean;
import com.lorrenia.livelib.room.holder.BaseRoomHolder;
import com.lorrenia.livelib.room.holder.LiveChatActionGiftBoxHolder;
import com.lorrenia.livelib.room.holder.LiveChatActionGiftBoxRebateHolder;
import com.lorrenia.livelib.room.holder.LiveChatActionGiftHolder;
import com.lorrenia.livelib.room.holder.LiveChatActionHolder;
import com.lorrenia.livelib.room.holder.LiveChatGuideHolder;
import com.lorrenia.livelib.room.holder.LiveChatNormalHolder;
import com.lorrenia.livelib.room.holder.LiveChatSystemMsgHolder;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;
import com.lorrenia.quasato.user.UserManager;

import java.util.LinkedList;
import java.util.List;

public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Apart from its getter, only cacheMessages reads this, to pick 500 or 120 as the pending cap.
     */
    private boolean isLargeRoom = false;
    /**
     * Cap used by addMessageSafely, setMessages and mergePending, and for the pending list in a
     * large room.
     */
    private final int largeRoomLimit = 500;
    /**
     * Cap used by addMessage, addAllMessages and mergePendingAndRefresh, and for the pending list
     * in a normal room.
     */
    private final int normalRoomLimit = 120;
    /**
     * Messages not yet shown, oldest first; it is also the lock object for cacheMessages and both
     * merge methods.
     */
    List<ChatMessageBean> pendingMessages;

    public void setLargeRoom(boolean isLargeRoom) {
        this.isLargeRoom = isLargeRoom;
    }

    /**
     * Empties both the pending and the shown list, then redraws, leaving zero rows.
     */
    public void clearMessages() {
        pendingMessages.clear();
        messages.clear();
        notifyDataSetChanged();
    }

    public boolean isLargeRoom() {
        return isLargeRoom;
    }

    /**
     * Uses item-level notifications so the list can animate single changes. At 120 or more rows
     * the oldest is removed first, one row per call, so a list filled past 120 by a bulk path does
     * not shrink here.
     */
    public void addMessage(ChatMessageBean message) {
        if (messages.size() >= normalRoomLimit) {
            messages.remove(0);
            notifyItemRemoved(0);
        }
        // a 300/301 message right after another one replaces it in place
        if (lastMessageWasAction && messages.size() > 0) {
            if (message.chatType == 300
                    && message.chatActionType == 301) {
                messages.set(messages.size() - 1, message);
                notifyItemChanged(messages.size() - 1);
            } else {
                messages.add(message);
                notifyItemInserted(messages.size() - 1);
            }
        } else {
            messages.add(message);
            notifyItemInserted(messages.size() - 1);
        }

        // Kept for the next call's replace-or-append choice; any other type clears it.
        lastMessageWasAction = message.chatType == 300
                && message.chatActionType == 301;
    }

    /**
     * Appends under the messages lock with the 500 cap, dropping the oldest row when full. It
     * sends no change notification, so the view shows the row only after a later notify such as
     * flushPendingMessages.
     */
    public void addMessageSafely(ChatMessageBean msg) {
        synchronized (messages) {
            if (messages.size() >= largeRoomLimit) {
                messages.remove(0);
            }
            messages.add(msg);
            lastMessageWasAction = false;
        }
    }

    /**
     * Folds pending messages in first so they sit ahead of the new ones, then appends with the 500
     * cap and no notification. Example with nothing pending: 499 rows plus 3 new leaves 500, with
     * the 2 oldest dropped.
     */
    public void setMessages(List<ChatMessageBean> messageList) {
        synchronized (messages) {
            mergePending();
            for (ChatMessageBean message : messageList) {
                if (messages.size() >= largeRoomLimit) {
                    messages.remove(0);
                }
                messages.add(message);
                lastMessageWasAction = false;
            }
        }
    }

    /**
     * Merges and redraws pending messages, then sends each new one through addMessage so 301
     * replacement and item notifications apply. At exactly 120 rows this loop removes the oldest,
     * so addMessage finds 119 and only appends or replaces.
     */
    public void addAllMessages(List<ChatMessageBean> messageList) {
        synchronized (messages) {
            mergePendingAndRefresh();
            for (ChatMessageBean message : messageList) {
                if (messages.size() >= normalRoomLimit) {
                    messages.remove(0);
                    notifyItemRemoved(0);
                }
                addMessage(message);
            }
        }
    }

    /**
     * Touches only the pending list and sends no notification. The oldest pending message is
     * dropped when full, so 120 pending in a normal room plus 5 new still leaves 120.
     */
    public void cacheMessages(List<ChatMessageBean> messageList) {
        synchronized (pendingMessages) {
            int dataSizeLimit = isLargeRoom ? largeRoomLimit : normalRoomLimit;
            for (ChatMessageBean message : messageList) {
                if (pendingMessages.size() >= dataSizeLimit) {
                    pendingMessages.remove(0);
                }
                pendingMessages.add(message);
            }
        }
    }

    /**
     * Appends all pending messages after the shown ones and redraws once. With nothing pending it
     * does nothing, not even a redraw. Its only caller, addAllMessages, already holds the messages
     * lock.
     */
    private void mergePendingAndRefresh() {
        synchronized (pendingMessages) {
            if (pendingMessages.size() > 0) {
                messages.addAll(pendingMessages);
                pendingMessages.clear();
                lastMessageWasAction = false;
                if (messages.size() >= normalRoomLimit) {
                    // Once the merged list reaches 120, only the newer half is kept. 130 messages keep
                    // indices 65 to 129, and the older half is removed from the list.
                    messages.subList(0, messages.size() / 2).clear();
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Same merge with the 500 cap and no notification; halving keeps the newer half, so 520 merged
     * messages keep indices 260 to 519. Both callers hold the messages lock before this takes the
     * pending lock.
     */
    private void mergePending() {
        synchronized (pendingMessages) {
            if (pendingMessages.size() > 0) {
                messages.addAll(pendingMessages);
                pendingMessages.clear();
                lastMessageWasAction = false;
                if (messages.size() >= largeRoomLimit) {
                    messages.subList(0, messages.size() / 2).clear();
                }
            }
        }
    }

    /**
     * Merges under the messages lock, then redraws outside it; the redraw runs even when nothing
     * was pending.
     */
    public void flushPendingMessages() {
        synchronized (messages) {
            mergePending();
        }
        notifyDataSetChanged();
    }

    private final String TAG = ChatMessageAdapter.class.getSimpleName();

    /**
     * Handed to every holder built in onCreateViewHolder except the system-message holder.
     */
    public ChatActionListener listener;
    /**
     * Shown rows in display order, oldest first; it is also the lock object for the bulk methods.
     */
    List<ChatMessageBean> messages;
    private LiveModel liveModel;
    /**
     * True when the last message through addMessage had chatType 300 and action 301; the bulk
     * paths set it back to false.
     */
    private boolean lastMessageWasAction = false;
    private boolean isHost = false;

    /**
     * isHost becomes true only when the room creator's uid equals the current user id; a null
     * model or a null creator leaves it false.
     */
    public ChatMessageAdapter(LiveModel liveModel, ChatActionListener listener) {
        this.liveModel = liveModel;
        this.listener = listener;
        messages = new LinkedList<>();
        pendingMessages = new LinkedList<>();
        if (liveModel != null && liveModel.creator != null && liveModel.creator.getUid().equals(UserManager.INSTANCE.getCurrentUserId())) {
            isHost = true;
        }
    }

    /**
     * Picks the layout and holder from the getItemViewType result: 100 normal, 200 system, 301,
     * 302, 303 and 305 action, 304 gift, 306 and 307 the two gift-box variants, and 400 guide. Any
     * other type falls back to the normal layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseRoomHolder holder = null;
        switch (viewType) {
            case 100:
                View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_chat_item_normal, parent, false);
                holder = new LiveChatNormalHolder(normalView, listener);
                break;
            case 200:
                View sysMsgView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_chat_item_sys_msg, parent, false);
                holder = new LiveChatSystemMsgHolder(sysMsgView);
                break;
            case 301:
            case 302:
            case 303:
            case 305:
                View actionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_chat_item_action, parent, false);
                holder = new LiveChatActionHolder(actionView, liveModel, listener);
                break;
            case 304:
                View giftView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_chat_item_action_gift, parent, false);
                holder = new LiveChatActionGiftHolder(giftView, listener);
                break;
            case 306:
                View giftFromBoxView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_chat_item_action_gift_from_box, parent, false);
                holder = new LiveChatActionGiftBoxHolder(giftFromBoxView, listener);
                break;
            case 307:
                View giftFromBoxRebateView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_chat_item_action_gift_from_box_with_rebate, parent, false);
                holder = new LiveChatActionGiftBoxRebateHolder(giftFromBoxRebateView, listener);
                break;
            case 400:
                View guideView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_chat_item_guide, parent, false);
                holder = new LiveChatGuideHolder(guideView, listener);
                break;
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_room_chat_item_normal, parent, false);
                holder = new LiveChatNormalHolder(defaultView, listener);
                break;
        }

        // Every holder gets isHost as its autoTextSize flag.
        holder.autoTextSize = isHost;

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessageBean message = messages.get(position);
        BaseRoomHolder viewHolder = (BaseRoomHolder) holder;
        viewHolder.bind(message);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: chatType 300 with chatActionType 304 yields 304 and the gift holder, while
        // chatType 200 yields 200 and the system holder.
        ChatMessageBean message = messages.get(position);
        // action messages (300) are typed by their action type
        if (message.chatType == 300) {
            return message.chatActionType;
        } else {
            return message.chatType;
        }
    }

    /**
     * Callbacks handed to the row holders; this adapter never calls them itself.
     */
    public interface ChatActionListener {
        void onUserClick(UserInfo sender);

        void onItemAction(int position);
    }
}
