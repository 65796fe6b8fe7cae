/*
 * Trend item for an image tweet. toModel fills the shared fields through the superclass, stores
 * the tweet's images list and returns itself so calls can be chained.
 */
package com.lorrenia.quasato.trend.bean;

import com.lorrenia.quasato.tweet.model.ImageRespBean;
import com.lorrenia.quasato.tweet.model.TweetBean;

import java.util.List;

public final class TrendImageTweet extends TrendBaseItem {
    public List<ImageRespBean> images;

    public String index = String.valueOf(this.hashCode());

    @Override
    public String getContainerId() {
        return this.index;
    }

    @Override
    public TrendImageTweet toModel(TweetBean tweetBean, String indexId, String containerType) {
        super.toModel(tweetBean, indexId, containerType);
        // A non-null indexId replaces the hash-code default; null keeps it.
        if (indexId != null) {
            this.index = indexId;
        }
        String typeId = tweetBean.getTweetType();
        if (typeId != null && typeId.length() == 0) {
            this.index = typeId;
        }
        this.images = tweetBean.getImages();
        return this;
    }
}
