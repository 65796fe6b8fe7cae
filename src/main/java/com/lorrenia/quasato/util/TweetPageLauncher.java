package com.lorrenia.quasato.util;

import android.content.Context;

import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * Opens a tweet's detail page from the feed.
 */
public final class TweetPageLauncher {

    private TweetPageLauncher() {
    }

    public static void open(Context context, String tweetId, TweetContainerBean container, TweetTrendLogBean logBean) {
        ActivityJumpUtil.openTweetDetail(context, tweetId, container, logBean);
    }
}
