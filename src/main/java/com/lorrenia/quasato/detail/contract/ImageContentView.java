package com.lorrenia.quasato.detail.contract;

import com.lorrenia.quasato.tweet.model.TweetBean;

/**
 * A picture post's content on the post page.
 */
public interface ImageContentView {

    void bindTweet(TweetBean tweet);
}
