/*
 * Text-only trend item. Apart from the id, toModel adds nothing to the fields the superclass
 * fills.
 */
package com.lorrenia.quasato.trend.bean;

import com.lorrenia.quasato.tweet.model.TweetBean;

public final class TrendTextTweet extends TrendBaseItem {
    public String index = String.valueOf(this.hashCode());

    @Override
    public String getContainerId() {
        return this.index;
    }

    @Override
    public TrendTextTweet toModel(TweetBean tweetBean, String indexId, String containerType) {
        super.toModel(tweetBean, indexId, containerType);
        // A non-null indexId overrides the hash-code id; null keeps the default.
        if (indexId != null) {
            this.index = indexId;
        }
        return this;
    }
}
