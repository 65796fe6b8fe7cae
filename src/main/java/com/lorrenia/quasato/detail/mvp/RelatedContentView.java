package com.lorrenia.quasato.detail.mvp;

import com.lorrenia.quasato.tweet.model.TweetBean;

import java.util.List;

/**
 * A post's content on the post page, with its author (follow) and the related posts under it.
 */
public interface RelatedContentView {

    TweetBean getCurrentTweet();

    /**
     * The related posts; null or empty when there are none.
     */
    void showRecommendList(List<Object> models);

    void onFollowSuccess();

    /**
     * "success" or "fail", for the log.
     */
    void onFollowResult(String result);
}
