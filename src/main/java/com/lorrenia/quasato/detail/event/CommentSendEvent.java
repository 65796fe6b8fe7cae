/*
 * Immutable record of a sent comment, with the same fields as CommentSendErrorEvent.
 * DetailPresenter calls onCommentChanged(false) when commentBean.getTweetId() equals its tweet id.
 */
package com.lorrenia.quasato.detail.event;

import com.lorrenia.quasato.detail.model.Comment;

public final class CommentSendEvent {

    public static final Companion Companion = new Companion();

    private final Comment commentBean;
    private final int type;
    private final String replyId;
    private final String replyUserId;
    private final String errorMessage;


    /**
     * No argument is checked. A null commentBean is still accepted, and DetailPresenter then never
     * treats the event as belonging to its tweet.
     */
    public CommentSendEvent(Comment commentBean, int type, String replyId, String replyUserId,
                            String errorMessage) {
        this.commentBean = commentBean;
        this.type = type;
        this.replyId = replyId;
        this.replyUserId = replyUserId;
        this.errorMessage = errorMessage;
    }

    public final Comment getCommentBean() {
        return commentBean;
    }

    public final int getType(){
        return type;
    }

    public final String getReplyId() {
        return replyId;
    }

    public final String getErrorMessage() {
        return errorMessage;
    }


    /**
     * Holds no members. The static Companion field is its single instance.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
