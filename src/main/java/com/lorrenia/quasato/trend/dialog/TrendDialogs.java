package com.lorrenia.quasato.trend.dialog;

import android.support.v4.app.FragmentManager;

import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.tweet.model.TweetBean;

/**
 * The dialogs a feed card opens.
 */
public final class TrendDialogs {
    public static final TrendDialogs INSTANCE = new TrendDialogs();

    private TrendDialogs() {
    }

    /**
     * A post's panel: where to share it, and what can be done with it (report, delete, pin ...).
     */
    public void show(FragmentManager fragmentManager, TweetBean tweet, String pageName) {
        if (fragmentManager != null && tweet != null) {
            ShareLauncher.instance.showTweetShareDialog(fragmentManager, tweet, pageName, true, null);
        }
    }
}
