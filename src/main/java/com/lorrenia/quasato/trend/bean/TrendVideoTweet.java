/*
 * Trend item for a video tweet. toModel fills the shared fields, sets the id and keeps a single
 * VideoRespBean taken from the tweet's videos.
 */
package com.lorrenia.quasato.trend.bean;

import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.VideoRespBean;

public final class TrendVideoTweet extends TrendBaseItem {
    public String index = String.valueOf(this.hashCode());

    public VideoRespBean video;

    @Override
    public String getContainerId() {
        return this.index;
    }

    @Override
    public TrendVideoTweet toModel(TweetBean tweetBean, String indexId, String containerType) {
        super.toModel(tweetBean, indexId, containerType);
        // Only a non-null indexId replaces the hash-code id.
        if (indexId != null) {
            this.index = indexId;
        }
        String typeIndex = tweetBean.getTweetType();
        if (typeIndex != null && typeIndex.length() == 0) {
            this.index = typeIndex;
        }
        // Only position 0 is requested, so any further videos in the list are dropped.
        this.video = MiscExtKt.safeGet(tweetBean.getVideos(), Integer.valueOf(0));
        return this;
    }
}
