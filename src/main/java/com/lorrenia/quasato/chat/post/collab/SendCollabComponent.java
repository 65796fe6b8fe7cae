package com.lorrenia.quasato.chat.post.collab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.chat.post.ChatPostComponent;
import com.lorrenia.quasato.general.bean.Recordings;
import com.quavarex.lego.LegoComponent;

/**
 * One of the user's open collab invites in the picker that sends a collab into a chat; drawn like
 * a post row. A click hands the model to the listener.
 */
public class SendCollabComponent extends LegoComponent<SendCollabComponent.SendCollabModel, ChatPostComponent.ViewHolder> {

    public interface OnCollabClickListener {
        void onCollabClick(SendCollabModel model);
    }

    private final OnCollabClickListener listener;

    public SendCollabComponent(OnCollabClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ChatPostComponent.ViewHolder createViewHolder(ViewGroup parent) {
        return new ChatPostComponent.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_send_post, parent, false));
    }

    @Override
    public void bindModel(ChatPostComponent.ViewHolder holder, final SendCollabModel model) {
        holder.bind(model.cover, model.title, model.content, model.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCollabClick(model);
                }
            }
        });
    }

    public static class SendCollabModel {
        public String collabId;
        public Recordings collab;
        public boolean selected;
        public String title;
        public String content;
        public String cover;
    }
}
