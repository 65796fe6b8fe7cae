package com.lorrenia.quasato.chat.post;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.glidesdk.GlideImageLoader;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.Recordings;
import com.quavarex.lego.LegoComponent;

/**
 * One of the user's own posts in the picker that sends a post into a chat: cover, title, text and
 * whether it is the one picked. A click hands the model to the listener.
 */
public class ChatPostComponent extends LegoComponent<ChatPostComponent.ChatPostModel, ChatPostComponent.ViewHolder> {

    public interface OnPostClickListener {
        void onPostClick(ChatPostModel model);
    }

    private final OnPostClickListener listener;

    public ChatPostComponent(OnPostClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_item_send_post, parent, false));
    }

    @Override
    public void bindModel(ViewHolder holder, final ChatPostModel model) {
        holder.bind(model.cover, model.title, model.content, model.selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPostClick(model);
                }
            }
        });
    }

    public static class ChatPostModel {
        public String id;
        /** the post itself, sent as a chat recording */
        public Recordings post;
        /** 1 a recording, 2 a collab invite (ChatRecordingBean.recordingType) */
        public int type;
        public boolean selected;
        public String title;
        public String content;
        public String cover;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView content;
        final CheckBox check;

        public ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.chat_send_post_cover);
            title = itemView.findViewById(R.id.chat_send_post_title);
            content = itemView.findViewById(R.id.chat_send_post_content);
            check = itemView.findViewById(R.id.chat_send_post_check);
        }

        public void bind(String coverUrl, String titleText, String contentText, boolean selected) {
            if (coverUrl != null) {
                GlideImageLoader.with(itemView).load(coverUrl).into(cover);
            } else {
                GlideImageLoader.with(itemView).clear(cover);
            }
            title.setText(titleText);
            content.setText(contentText);
            check.setChecked(selected);
        }
    }
}
