package com.lorrenia.quasato.trend.binder;

import com.lorrenia.quasato.trend.bean.TrendMusicTweet;

import java.util.Map;

/**
 * The card of a post with a video recording.
 */
public final class TrendMusicVideoTweetBinder extends TrendMusicTweetBinder<TrendMusicTweet> {

    public TrendMusicVideoTweetBinder(TrendItemActions<TrendMusicTweet> actions, boolean hideFollow, boolean isTopicDetail, Map<String, Object> extraLogParams) {
        super(actions, hideFollow, isTopicDetail, extraLogParams);
    }
}
