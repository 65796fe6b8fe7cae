package com.lorrenia.quasato.share.ui;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.lorrenia.framework.state.StateManager;
import com.lorrenia.quasato.share.ShareCore;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.ShareRepository;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

/**
 * The share targets of a post, opened from its share button in a list or on its page: picking one
 * shares the post to that app.
 */
public final class TweetSharePopup {
    public static final TweetSharePopup INSTANCE = new TweetSharePopup();

    private TweetSharePopup() {
    }

    public void showPopup(FragmentManager fragmentManager, int startY, int height, final TweetBean tweet, TrendBaseItem model,
                          String pageName, TweetTrendLogBean logBean) {
        if (tweet == null || tweet.getTweetId() == null) {
            return;
        }
        final ShareParams params = ShareCore.createTweetParams(tweet);
        ShareLauncher.instance.showSharePopup(params, ShareRepository.instance.getShareItems(), new ShareDialogHelper.ShareListener() {
            @Override
            public void onItemSelected(ShareItemModel item) {
                Activity activity = StateManager.getInstance().getTopActivity();
                ShareLauncher.instance.shareTweet(activity, tweet.getTweetId(), item.typeId, params);
            }

            @Override
            public void onStateChanged(boolean isShared) {
            }
        });
    }
}
