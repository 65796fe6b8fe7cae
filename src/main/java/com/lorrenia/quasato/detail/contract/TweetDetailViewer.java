package com.lorrenia.quasato.detail.contract;

/**
 * The page of a post's pictures: what changes of the post it is told.
 */
public interface TweetDetailViewer {

    void updateLikeState(boolean liked);

    /**
     * A comment was sent, failed, or (removed true) deleted.
     */
    void onCommentChanged(boolean removed);

    void onTweetRemoved();

    void onFollowSuccess();

    /**
     * The follow request ended: "success" or "failed".
     */
    void onFollowFinished(String result);
}
