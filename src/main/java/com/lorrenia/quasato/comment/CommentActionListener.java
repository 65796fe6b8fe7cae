/*
 * Callback interface for comment actions: click, like with the item's position, delete, reply and
 * report, each receiving the Comment.
 */
package com.lorrenia.quasato.comment;

import com.lorrenia.quasato.comment.model.Comment;

/**
 * 评论的动作接口
 */

public interface CommentActionListener {
    void onCommentClick(Comment comment);

    void onCommentLiked(Comment comment, int position);

    void onCommentDelete(Comment comment);

    void onCommentReply(Comment comment);

    void onCommentReport(Comment comment);
}
