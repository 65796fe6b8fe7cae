package com.lorrenia.chatlib.inbox;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.chatlib.R;
import com.lorrenia.chatlib.bean.ConversationInfo;
import com.lorrenia.framework.utils.time.TimeFormatter;

import java.util.concurrent.TimeUnit;

import io.rong.imlib.model.Conversation;

/**
 * Inbox row of one conversation: the other side's picture and name, the unread count, the time and
 * the latest message (or the unsent draft). A click opens the conversation, a long click hands it to
 * the interaction.
 */
public final class ConversationComponent extends com.quavarex.lego.d<ConversationItem.ConversationViewHolder, ConversationComponent.ConversationModel> {

    private final ConversationInteraction interaction;
    private final ConversationContract.ConversationPresenter presenter;

    public ConversationComponent(ConversationInteraction interaction, ConversationContract.ConversationPresenter presenter) {
        this.interaction = interaction;
        this.presenter = presenter;
    }

    @Override
    public ConversationItem.ConversationViewHolder a(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chatlib_item_inbox_conversation, parent, false);
        ConversationItem.ConversationViewHolder holder = new ConversationItem.ConversationViewHolder(view);
        holder.getMsgDot().setVisibility(View.GONE);
        holder.getUserIcon().setBorder(R.color.chatlib_avatar_border_color, 0.5f);
        return holder;
    }

    @Override
    public void a(ConversationItem.ConversationViewHolder holder, final ConversationModel model) {
        ConversationInfo info = model.info;
        holder.getUserName().setText(info != null && !TextUtils.isEmpty(info.name) ? info.name : model.targetId);
        holder.getUserIcon().loadAvatar(info != null ? info.avatar : "");
        int unread = model.unReadNum != null ? model.unReadNum : 0;
        holder.getMsgNum().setCount(unread);
        holder.getMsgNum().setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        holder.getLastTime().setText(TimeFormatter.format(model.lastTime != null ? model.lastTime : System.currentTimeMillis(), TimeUnit.MILLISECONDS));
        holder.getLastMsg().setText(TextUtils.isEmpty(model.draft) ? model.lastMsg : model.draft);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openConversation(model.targetId, model.type);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (interaction != null) {
                    interaction.onConversationAction(model.targetId, model.type, model.isTop);
                }
                return true;
            }
        });
    }

    /** One conversation of the inbox, as ConversationMapper builds it from the chat service's. */
    public static final class ConversationModel extends com.lorrenia.chatlib.bean.ConversationItem {
        public final String targetId;
        public final Conversation.ConversationType type;
        public Integer unReadNum;
        public String lastMsg;
        public final String draft;
        public final ConversationInfo info;
        public Long lastTime;
        public boolean isTop;

        public ConversationModel(String targetId, Conversation.ConversationType type, int unReadNum, String lastMsg,
                                 String draft, ConversationInfo info, long lastTime, boolean isTop) {
            this.targetId = targetId;
            this.type = type;
            this.unReadNum = unReadNum;
            this.lastMsg = lastMsg;
            this.draft = draft;
            this.info = info;
            this.lastTime = lastTime;
            this.isTop = isTop;
        }

        @Override
        public String getMessageLastMsg() {
            return lastMsg;
        }

        @Override
        public boolean getMessageTop() {
            return isTop;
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
        public void setMessageLastTime(Long time) {
            this.lastTime = time;
        }

        @Override
        public void setMessageLastMsg(String content) {
            this.lastMsg = content;
        }

        @Override
        public void setMessageTop(boolean isTop) {
            this.isTop = isTop;
        }

        @Override
        public void setMessageUnReadNum(Integer num) {
            this.unReadNum = num;
        }
    }
}
