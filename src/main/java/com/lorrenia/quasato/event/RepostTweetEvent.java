package com.lorrenia.quasato.event;

import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;

/**
 * A repost was published: its draft and the new tweet, which carries the reposted tweet.
 */
public class RepostTweetEvent {

    private final TweetDraft tweetDraft;
    private final TweetBean tweetBean;

    public RepostTweetEvent(TweetBean tweetBean, TweetDraft tweetDraft) {
        this.tweetDraft = tweetDraft;
        this.tweetBean = tweetBean;
    }

    public TweetDraft getTweetDraft() {
        return tweetDraft;
    }

    public TweetDraft getDraft() {
        return tweetDraft;
    }

    public TweetBean getTweetBean() {
        return tweetBean;
    }

    /**
     * The tweet that was reposted, or null when the event carries no tweet.
     */
    public TweetBean getTweet() {
        return tweetBean == null ? null : tweetBean.getRepost();
    }
}
