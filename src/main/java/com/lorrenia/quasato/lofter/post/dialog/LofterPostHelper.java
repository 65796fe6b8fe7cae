package com.lorrenia.quasato.lofter.post.dialog;

import android.support.v4.app.FragmentManager;

import com.lorrenia.quasato.detail.ui.combined.RepostDialogFragment;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * Posting a post on: the repost dialog for it, opened from a card or a post's page. posY and
 * height tell where the card was tapped.
 */
public final class LofterPostHelper {
    public static final LofterPostHelper INSTANCE = new LofterPostHelper();

    private LofterPostHelper() {
    }

    public static void showPostDialog(FragmentManager fragmentManager, int posY, int height, TweetBean tweet,
                                      TrendBaseItem model, String pageName, TweetTrendLogBean logParams) {
        showPostDialog(fragmentManager, posY, height, tweet, pageName, logParams);
    }

    public static void showPostDialog(FragmentManager fragmentManager, int posY, int height, TweetBean tweet,
                                      String pageName, TweetTrendLogBean logParams) {
        if (fragmentManager == null || tweet == null || tweet.getTweetId() == null) {
            return;
        }
        shown = RepostDialogFragment.newInstance(tweet.getTweetId(), tweet, logParams);
        shown.show(fragmentManager, RepostDialogFragment.class.getSimpleName());
    }

    /** The post dialog shown last. */
    private static RepostDialogFragment shown;

    public Boolean isVisible() {
        return shown != null && shown.isVisible();
    }

    public void dismiss() {
        if (shown != null && shown.isAdded()) {
            shown.dismissAllowingStateLoss();
        }
    }
}
