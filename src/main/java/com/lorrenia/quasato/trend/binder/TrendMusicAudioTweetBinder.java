package com.lorrenia.quasato.trend.binder;

import com.lorrenia.quasato.trend.bean.TrendRecordingTweet;

import java.util.Map;

/**
 * The card of a post with an audio recording.
 */
public final class TrendMusicAudioTweetBinder extends TrendMusicTweetBinder<TrendRecordingTweet> {

    public TrendMusicAudioTweetBinder(TrendItemActions<TrendRecordingTweet> actions, boolean hideFollow, boolean isTopicDetail, Map<String, Object> extraLogParams) {
        super(actions, hideFollow, isTopicDetail, extraLogParams);
    }
}
