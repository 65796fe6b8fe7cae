package com.lorrenia.quasato.event;

import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;

/**
 * A tweet was published: the tweet the server returned and the draft it came from.
 */
public class TweetPostedEvent {

    private final TweetBean tweet;
    private final TweetDraft draft;

    public TweetPostedEvent(TweetBean tweet, TweetDraft draft) {
        this.tweet = tweet;
        this.draft = draft;
    }

    public TweetBean getTweet() {
        return tweet;
    }

    public TweetDraft getDraft() {
        return draft;
    }
}
