package com.lorrenia.quasato.detail.contract;

import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/**
 * A post's page: shows the post and its counts, and closes when the post is gone.
 */
public interface DetailView extends BaseView {

    void showTweet(TweetContainerBean tweetContainerBean);

    void showError(String error);

    /**
     * The like of the post changed here; isAnimation says whether to animate it.
     */
    void updateLikeState(boolean isAnimation);

    /**
     * The post's like changed elsewhere.
     */
    void onLikeChanged(boolean like);

    void onCommentChanged(boolean isDelete);

    void onRepostChanged(boolean isDelete);

    void finish();
}
