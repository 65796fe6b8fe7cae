package com.lorrenia.quasato.detail.adapter;

import com.lorrenia.quasato.tweet.model.TweetContainerBean;

/** Rows that open their tweet tell the page through this listener. */
public final class ExhibitItemFactory {

    private ExhibitItemFactory() {
    }

    public interface Listener {
        void onTweetClick(TweetContainerBean origin);
    }
}
