package com.lorrenia.quasato.detail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;

import java.util.Map;

/** The exhibit row of a recording: its song, singer, play, like, comment and more buttons. */
public class ExhibitCardItem extends ExhibitRow<RecordingItems.RecordingItem> {

    public ExhibitCardItem(Context context, Map<String, Object> params, ExhibitItemCallbacks.TweetItemListener listener) {
        super(context, listener, null);
    }

    /** Fills one row from its tweet and wires its buttons to the page. */
    static void bindRow(final Holder holder, final ExhibitModels.ExhibitModel model,
                        final ExhibitItemCallbacks.TweetItemListener listener, final ExhibitItemFactory.Listener factoryListener) {
        final TweetContainerBean origin = model.getContainer();
        final TweetBean tweet = origin.getTweetBean();
        Recordings recording = tweet == null ? null : tweet.getRecoding();
        String title = recording != null ? recording.getSongName() : tweet == null ? null : tweet.getText();
        holder.title.setText(title == null ? "" : title);
        String user = tweet == null || tweet.getUser() == null ? null : tweet.getUser().stageName;
        holder.user.setText(user == null ? "" : user);
        holder.like.setText(String.valueOf(tweet == null ? 0 : tweet.getLikeNum()));
        holder.like.setSelected(tweet != null && tweet.isLiked());
        holder.comment.setText(String.valueOf(tweet == null ? 0 : tweet.getCommentNum()));
        final int index = holder.getAdapterPosition();
        listener.onItemShow(origin, index);

        holder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPlayClick(origin);
            }
        });
        holder.like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tweet takes the new state first: the page sends a like or an unlike from it.
                if (tweet != null && listener.isTweetPlayable(origin)) {
                    tweet.setLiked(!tweet.isLiked());
                    tweet.setLikeNum(Math.max(0, tweet.getLikeNum() + (tweet.isLiked() ? 1 : -1)));
                    holder.like.setText(String.valueOf(tweet.getLikeNum()));
                    holder.like.setSelected(tweet.isLiked());
                }
                listener.onLikeClick(origin);
            }
        });
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(origin);
            }
        });
        holder.user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAvatarClick(origin);
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMoreClick(origin, (int) v.getY(), v.getHeight(), holder.getAdapterPosition());
            }
        });
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (factoryListener != null) {
                    factoryListener.onTweetClick(origin);
                } else {
                    listener.onSongClick(origin);
                }
            }
        });
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView user;
        final TextView play;
        final TextView like;
        final TextView comment;
        final TextView more;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_exhibit_title);
            user = view.findViewById(R.id.txt_exhibit_user);
            play = view.findViewById(R.id.txt_exhibit_play);
            like = view.findViewById(R.id.txt_exhibit_like);
            comment = view.findViewById(R.id.txt_exhibit_comment);
            more = view.findViewById(R.id.txt_exhibit_more);
        }
    }
}
