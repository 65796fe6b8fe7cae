package com.lorrenia.quasato.detail.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrenia.quasato.R;
import com.lorrenia.quasato.detail.model.Comment;
import com.lorrenia.quasato.user.model.UserModel;

/**
 * One comment of a post's comment list: the writer, the text (with the name it answers), its
 * likes, and a reply button. Taps go to the listener.
 */
public final class CommentComponent extends com.quavarex.lego.d<CommentComponent.CommentHolder, CommentComponent.CommentModel> {
    private final Activity activity;
    private CommentListener listener;

    public CommentComponent(Activity activity) {
        this.activity = activity;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    @Override
    public CommentHolder a(ViewGroup parent) {
        return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_detail_fettle_comment, parent, false));
    }

    @Override
    public void a(CommentHolder holder, final CommentModel model) {
        holder.name.setText(model.userName);
        String text = model.text == null ? "" : model.text;
        if (model.replyUserName != null) {
            text = "@" + model.replyUserName + " " + text;
        }
        holder.text.setText(text);
        holder.like.setText(String.valueOf(model.likeNum));
        holder.like.setSelected(model.isLiked);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCommentClick(model);
            }
        });
        holder.avatar.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAvatarClick(model.userId);
            }
        });
        holder.name.setOnClickListener(v -> {
            if (listener != null) {
                listener.onUserNameClick(model.userId);
            }
        });
        holder.like.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLikeClick(model.commentId, model.isLiked);
            }
        });
        holder.reply.setOnClickListener(v -> {
            if (listener != null) {
                listener.onReplyClick(model);
            }
        });
    }

    public static final class CommentHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView text;
        final TextView like;
        final TextView reply;

        CommentHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_comment_avatar);
            name = view.findViewById(R.id.tv_comment_name);
            text = view.findViewById(R.id.tv_comment_text);
            like = view.findViewById(R.id.tv_comment_like);
            reply = view.findViewById(R.id.tv_comment_reply);
        }
    }

    /**
     * A comment as the list shows it. A comment without replies of its own is its own root.
     */
    public static final class CommentModel {
        public String commentId;
        public String rootCommentId;
        public String repliesStartId;
        public String repliesEndId;
        public String userId;
        public String userName;
        public String text;
        public String replyUserId;
        public String replyUserName;
        public int likeNum;
        public boolean isLiked;
        public boolean isHot;

        public static CommentModel from(Comment comment, boolean isHot) {
            CommentModel model = new CommentModel();
            model.commentId = comment.getCommentId();
            model.rootCommentId = comment.getCommentId();
            UserModel user = comment.getUser();
            if (user != null) {
                model.userId = user.userID;
                model.userName = user.stageName;
            }
            UserModel replyUser = comment.getReplyUser();
            if (replyUser != null) {
                model.replyUserId = replyUser.userID;
                model.replyUserName = replyUser.stageName;
            }
            model.text = comment.getCommentText();
            model.likeNum = comment.getLikeNum() == null ? 0 : comment.getLikeNum();
            model.isLiked = comment.isLiked() != null && comment.isLiked();
            model.isHot = isHot;
            return model;
        }
    }

    /**
     * A reply shown under its comment.
     */
    public static final class ReplyModel {
        public String commentId;
        public String userId;
        public String userName;
        public String text;
    }

    public interface CommentListener {
        void onMoreRepliesClick(CommentModel model);

        void onCommentClick(CommentModel model);

        void onReplyItemClick(ReplyModel replyModel);

        void onLikeClick(String commentId, boolean like);

        void onAvatarClick(String userId);

        void onUserNameClick(String userId);

        void onReplyClick(CommentModel model);
    }
}
