/*
 * Renders one fixed inbox row that stands for all chat requests. createViewHolder inflates the row
 * and wires click and long-click, and bindItem fills it from a ConversationModel; the two
 * overridden a methods only forward to these. Title and icon are always the same resources, while
 * the unread dot, time and last message come from the model. The holder finds its child views
 * lazily through delegates read with matching KProperty entries.
 */
package com.lorrenia.chatlib.inbox;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrenia.chatlib.R;
import com.lorrenia.common.view.UnReadCountView;
import com.lorrenia.common.view.avatar.AvatarView;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.extensions.ViewFinderKt;
import com.lorrenia.framework.utils.time.TimeFormatter;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

/**
 * Inbox entry that groups the chat requests from strangers and opens the request list.
 */
public final class ConversationItem extends com.quavarex.lego.d {
    /**
     * May be null; the long-click handler checks it before use.
     */
    private final ConversationInteraction interaction;

    public ConversationItem(ConversationInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public RecyclerView.ViewHolder a(ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    public void a(RecyclerView.ViewHolder holder, Object data) {
        // Both arguments are cast, so binding any other holder or data type throws
        // ClassCastException.
        bindItem((ConversationViewHolder) holder, (ConversationModel) data);
    }

    public ConversationViewHolder createViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chatlib_item_inbox_conversation, viewGroup, false);
        ConversationViewHolder viewHolder = new ConversationViewHolder(view);
        // Each holder gets its own listener, so a click uses that holder's context.
        viewHolder.itemView.setOnClickListener(new ConversationClickListener(viewHolder));
        viewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View v) {
                ConversationInteraction interaction = ConversationItem.this.interaction;
                if (interaction != null) {
                    // The row reports the fixed key "lego_index_chat_request", a null conversation
                    // type and isTop false instead of a real conversation's values, so a receiver
                    // gets a null type here.
                    interaction.onConversationAction("lego_index_chat_request", null, false);
                }
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
        // The border is set once per holder at creation, not on every bind.
        viewHolder.getUserIcon().setBorder(R.color.chatlib_avatar_border_color, 0.5f);
        return viewHolder;
    }

    public void bindItem(ConversationViewHolder viewHolder, ConversationModel item) {
        // Title and avatar are fixed resources; nothing from the model changes them.
        viewHolder.getUserName().setText(R.string.chatlib_messages_from_strangers);
        viewHolder.getUserIcon().loadAvatarResource(Integer.valueOf(R.drawable.chatlib_icon_msg_strangers));
        // A null count is treated as 0; e.g. 3 shows the dot, while 0 or null hides it with GONE
        // so it takes no space.
        viewHolder.getMsgDot().setVisibility((item.unReadNum != null ? item.unReadNum : 0) > 0 ? View.VISIBLE : View.GONE);
        // A null time falls back to the current time, so the row shows now instead of failing to
        // unbox.
        viewHolder.getLastTime().setText(TimeFormatter.format(item.lastTime != null ? item.lastTime : System.currentTimeMillis(), TimeUnit.MILLISECONDS));
        // Null or empty text is shown as empty; other text goes through wrapBidiText before
        // display.
        viewHolder.getLastMsg().setText(TextUtils.isEmpty(item.lastMsg) ? "" : ResourceUtils.wrapBidiText(item.lastMsg));
    }

    /**
     * Mutable data for the row; its getters and setters expose the fields under the base type's
     * message-prefixed names.
     */
    public static final class ConversationModel extends com.lorrenia.chatlib.bean.ConversationItem {
        public static final Companion Companion = new Companion();
        public boolean isTop;
        /**
         * These defaults are replaced by whatever the constructor receives, including null, which
         * is why bindItem checks for null.
         */
        public Long lastTime = System.currentTimeMillis();
        public Integer unReadNum = 0;
        public String lastMsg = "";
        /**
         * The only field that cannot change after construction.
         */
        public final String targetId;

        public ConversationModel(String targetId, Integer unReadNum, String lastMsg, Long lastTime) {
            this.targetId = targetId;
            this.lastTime = lastTime;
            this.unReadNum = unReadNum;
            this.lastMsg = lastMsg;
        }

        @Override
        public Object clone() {
            // isTop is not a constructor argument, so the copy's isTop is false whatever the
            // source's value.
            return new ConversationModel(targetId, unReadNum, lastMsg, lastTime);
        }

        @Override
        public String getMessageLastMsg() {
            return lastMsg;
        }

        @Override
        public Long getMessageLastTime() {
            return lastTime;
        }

        @Override
        public Integer getMessageUnReadNum() {
            return unReadNum;
        }

        @Override
        public void setMessageLastMsg(String lastMsg) {
            this.lastMsg = lastMsg;
        }

        @Override
        public void setMessageLastTime(Long lastTime) {
            this.lastTime = lastTime;
        }

        @Override
        public void setMessageUnReadNum(Integer unReadNum) {
            this.unReadNum = unReadNum;
        }

        @Override
        public boolean getMessageTop() {
            return isTop;
        }

        @Override
        public void setMessageTop(boolean isTop) {
            this.isTop = isTop;
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }


    /**
     * Holds the row's child views; each is looked up by id on first access through a findView
     * delegate.
     */
    public static final class ConversationViewHolder extends RecyclerView.ViewHolder {
        // Property references handed to the view delegates below.
        static final KProperty[] delegates = {
                Reflection.property1(new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(ConversationViewHolder.class),
                        "userIcon",
                        "getUserIcon()Lcom/lorrenia/common/view/avatar/AvatarView;")),
                Reflection.property1(new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(ConversationViewHolder.class),
                        "msgNum",
                        "getMsgNum()Lcom/lorrenia/common/view/UnReadCountView;")),
                Reflection.property1(new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(ConversationViewHolder.class),
                        "msgDot",
                        "getMsgDot()Landroid/view/View;")),
                Reflection.property1(new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(ConversationViewHolder.class),
                        "userName",
                        "getUserName()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(ConversationViewHolder.class),
                        "lastTime",
                        "getLastTime()Landroid/widget/TextView;")),
                Reflection.property1(new PropertyReference1Impl(
                        Reflection.getOrCreateKotlinClass(ConversationViewHolder.class),
                        "lastMsg",
                        "getLastMsg()Landroid/widget/TextView;"))
        };
        /**
         * Each getter below reads its delegate with the KProperty at the matching index, from 0
         * for the icon to 5 for the last message, so the array and getters must stay in the same
         * order.
         */
        private final ReadOnlyProperty userIconView = ViewFinderKt.findView(this, R.id.conversation_user_icon);
        private final ReadOnlyProperty msgNumView = ViewFinderKt.findView(this, R.id.conversation_msg_num);
        private final ReadOnlyProperty msgDotView = ViewFinderKt.findView(this, R.id.conversation_msg_dot);
        private final ReadOnlyProperty userNameView = ViewFinderKt.findView(this, R.id.conversation_user_name);
        private final ReadOnlyProperty lastTimeView = ViewFinderKt.findView(this, R.id.conversation_last_time);
        private final ReadOnlyProperty lastMsgView = ViewFinderKt.findView(this, R.id.conversation_last_msg);

        public ConversationViewHolder(View itemView) {
            super(itemView);
            // Runs after super so itemView is set for the lookup; the count view starts hidden and
            // capped at 99, and bindItem never shows it, only the dot.
            getMsgNum().setVisibility(View.GONE);
            getMsgNum().setMaxNum(99);
        }

        public final AvatarView getUserIcon() {
            return (AvatarView) userIconView.getValue(this, delegates[0]);
        }

        public final UnReadCountView getMsgNum() {
            return (UnReadCountView) msgNumView.getValue(this, delegates[1]);
        }

        public final View getMsgDot() {
            return (View) msgDotView.getValue(this, delegates[2]);
        }

        public final TextView getUserName() {
            return (TextView) userNameView.getValue(this, delegates[3]);
        }

        public final TextView getLastTime() {
            return (TextView) lastTimeView.getValue(this, delegates[4]);
        }

        public final TextView getLastMsg() {
            return (TextView) lastMsgView.getValue(this, delegates[5]);
        }
    }

}
