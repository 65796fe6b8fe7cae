package com.lorrenia.quasato.detail.contract;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.tweet.action.TweetActions;

/**
 * The presenter of a post's content on the post page: it loads the post by its id and shows it.
 */
public abstract class ContentPresenter extends BasePresenter<ImageContentView> {

    public void loadTweet(String tweetId) {
        if (tweetId == null) {
            return;
        }
        addDisposable(TweetActions.getHttpClient().getApiService().getTweet(tweetId)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(container -> {
                    ImageContentView view = getView();
                    if (view != null && container.getTweetBean() != null) {
                        view.bindTweet(container.getTweetBean());
                    }
                }, error -> LogUtils2.e("post content: " + error)));
    }
}
