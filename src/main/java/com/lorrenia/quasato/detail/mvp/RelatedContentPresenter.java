package com.lorrenia.quasato.detail.mvp;

import android.content.Intent;

import com.lorrenia.framework.base.mvp.BasePresenter;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.user.UserManager;

import java.util.ArrayList;

/**
 * The presenter of a post's content: the page's arguments (as an intent), the posts related to the
 * shown post, and following its author.
 */
public class RelatedContentPresenter<V extends RelatedContentView> extends BasePresenter<V> {
    private Intent intent = new Intent();

    public void handleIntent(Intent intent) {
        this.intent = intent == null ? new Intent() : intent;
    }

    public Intent getIntent() {
        return intent;
    }

    /**
     * Asks for the posts related to the view's post; a failure shows none.
     */
    public void loadRecommendList() {
        V view = getView();
        TweetBean tweet = view == null ? null : view.getCurrentTweet();
        if (tweet == null || tweet.getTweetId() == null) {
            return;
        }
        addDisposable(TweetActions.getHttpClient().getApiService().getRelatedContent(tweet.getTweetId())
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(bean -> {
                    V current = getView();
                    if (current != null) {
                        current.showRecommendList(bean.items == null ? null : new ArrayList<Object>(bean.items));
                    }
                }, error -> {
                    V current = getView();
                    if (current != null) {
                        current.showRecommendList(null);
                    }
                }));
    }

    public void followUser(String userId) {
        addDisposable(UserManager.INSTANCE.follow("detail", userId).subscribe(response -> {
            V current = getView();
            if (current != null) {
                current.onFollowSuccess();
                current.onFollowResult("success");
            }
        }, error -> {
            V current = getView();
            if (current != null) {
                current.onFollowResult("fail");
            }
        }));
    }
}
