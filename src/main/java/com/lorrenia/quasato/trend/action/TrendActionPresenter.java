/*
 * Handles the actions that trend text-tweet items report through
 * TrendTextTweetBinder.TextInteraction. Navigation methods start ContentActivity with a
 * TweetTrendLogBean built from pageName, the item position, a grade and, when the context is a
 * TopicDetailActivity, its topic id; profile taps open a deep link instead. Follow and unfollow
 * requests go through UserManager with followTag, and each observer's Disposable is collected in a
 * CompositeDisposable created on first use. Sharing either prepares a WhatsApp share through
 * ShareCore and ShareCallback or opens a ShareLauncher dialog, depending on ShareConfig. The like
 * and share-channel callbacks only forward to TrendLogger with pageName and sourceName.
 */
package com.lorrenia.quasato.trend.action;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DeepLinkHandler;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SmLinks;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity;
import com.lorrenia.quasato.detail.ContentActivity;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.lofter.post.dialog.LofterPostHelper;
import com.lorrenia.quasato.share.ShareCore;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.config.ShareConfig;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.trend.TrendLogger;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.trend.bean.TrendTextTweet;
import com.lorrenia.quasato.trend.binder.TrendTextTweetBinder;
import com.lorrenia.quasato.trend.dialog.TrendDialogs;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.view.animView.HeartViewControl;

import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import kotlin.text.StringsKt;

public final class TrendActionPresenter implements TrendTextTweetBinder.TextInteraction {

    /**
     * The "" defaults are replaced by the constructor arguments, and pageName and sourceName go
     * with almost every log call. shareWithOptions falls back to "" when pageName is null.
     */
    private String pageName = "";
    private String sourceName = "";
    /**
     * Passed unchanged as the first argument of both UserManager requests, in followUser and in
     * unfollowUser.
     */
    private final String followTag;

    private final QuasaToApiClient httpClient;
    private final FragmentManager fragmentManager;
    /**
     * Stays null until addDisposable first runs, then holds the Disposable of each follow and
     * unfollow request.
     */
    private CompositeDisposable disposables;

    public TrendActionPresenter(String pageName, String sourceName, String followTag, QuasaToApiClient httpClient, FragmentManager fragmentManager) {
        this.pageName = pageName;
        this.sourceName = sourceName;
        this.followTag = followTag;
        this.httpClient = httpClient;
        this.fragmentManager = fragmentManager;
    }


    @Override
    public void openTweet(Context ctx, TrendTextTweet model, int position) {
        // Returns without navigating when the model is null or its tweetId is null or blank, for
        // example "  ".
        String tweetId = model != null ? model.tweetId : null;
        if (!(tweetId != null && !StringsKt.isBlank(tweetId))) {
            return;
        }
        // Only a TopicDetailActivity context adds a topic id to the log bean; any other context
        // logs null there.
        TopicDetailActivity parentContext = ctx instanceof TopicDetailActivity ? (TopicDetailActivity) ctx : null;
        ContentActivity.launcher.start(ctx, tweetId, (model != null ? model.tweetBean : null), false, new TweetTrendLogBean(pageName, String.valueOf(position),
                (model != null ? model.grade : null),
                (parentContext != null ? parentContext.getTopicId() : null)));
    }

    @Override
    public void openTweetOrRepost(Context ctx, TrendTextTweet model, int position) {
        // When the model wraps a repost that has its own tweet bean, that inner tweet is the one
        // opened; otherwise the model's own tweetBean is used. The chosen tweet's id is checked
        // and launched, not model.tweetId.
        TweetBean tweet = model != null && model.repost != null && model.repost.tweetBean != null ? model.repost.tweetBean : (model != null ? model.tweetBean : null);
        String tweetId = tweet != null ? tweet.getTweetId() : null;
        if (!(tweetId != null && !StringsKt.isBlank(tweetId))) {
            return;
        }
        TopicDetailActivity parentContext = ctx instanceof TopicDetailActivity ? (TopicDetailActivity) ctx : null;
        // The grade is read from the chosen tweet and boxed, rather than taken from model.grade as
        // openTweet does.
        ContentActivity.launcher.start(ctx, tweetId, tweet, false, new TweetTrendLogBean(pageName, String.valueOf(position),
                (tweet != null ? Integer.valueOf(tweet.getGrade()) : null),
                (parentContext != null ? parentContext.getTopicId() : null)));
    }

    @Override
    public void openProfile(Context ctx, String userId) {
        navigateToProfile(ctx, userId);
    }

    @Override
    public void openProfileFromName(Context ctx, String userId) {
        navigateToProfile(ctx, userId);
    }

    /**
     * Both profile callbacks end here. SmLinks turns the user id into a profile link, and
     * DeepLinkHandler opens it.
     */
    private final void navigateToProfile(Context ctx, String userId) {
        DeepLinkHandler.INSTANCE.openUrl(ctx, SmLinks.INSTANCE.profileInfoLink(userId));
    }

    @Override
    public void followUser(final String userId, final Map<String, Object> params) {
        // A null user id sends no request, so nothing is logged or toasted.
        if (userId == null) return;
        ApiObserver followCallback = new ApiObserver<FollowResponse>() {
            @Override
            public void onSuccess(FollowResponse model) {
                String s = ResourceUtils.getString(R.string.follow_success);
                ToastUtilsKt.showToast(s);
            }

            @Override
            public void onFinish() {
                // onFinish logs the result through isEmitted(), together with the current user id
                // and the page and source names.
                TrendLogger.logFeedFollowResult(params, userId, UserManager.INSTANCE.getCurrentUserId(), isEmitted(), pageName, sourceName);
            }

            @Override
            public void onFailure(int code, String message) {
                // A null or empty server message is replaced by the follow_fail string, so the
                // toast still shows a fallback text.
                if (message == null || message.length() == 0) {
                    message = ResourceUtils.getString(R.string.follow_fail);
                }
                ToastUtilsKt.showToast(message);
            }

            @Override
            public void onNetworkError() {
                String s = ResourceUtils.getString(R.string.network_error_toast);
                ToastUtilsKt.showToast(s);
            }
        };

        // The request comes from UserManager.fetchFollowStatus with followTag. The observer's
        // disposable is read after subscribe returns and is kept by addDisposable.
        UserManager.INSTANCE.fetchFollowStatus(followTag, userId)
                .subscribe(followCallback);

        Disposable disposable = followCallback.getDisposable();
        addDisposable(disposable);
    }

    @Override
    public void unfollowUser(String userId) {

        if (userId == null) return;
        // UnfollowSubscriber toasts failures and network errors and says nothing on success. The
        // request itself comes from UserManager.followUser with followTag.
        UnfollowSubscriber unFollowCallback = new UnfollowSubscriber();

        UserManager.INSTANCE.followUser(followTag, userId)
                .subscribe(unFollowCallback);

        Disposable disposable = unFollowCallback.getDisposable();
        addDisposable(disposable);
    }

    @Override
    public void bindLikeView(HeartViewControl heartViewControl, TrendTextTweet model){
        // A null model leaves the heart view unbound.
        if(model != null) heartViewControl.bind((TrendBaseItem) model,pageName,sourceName);

    }

    @Override
    public void showTweetDialog(Context ctx, TrendTextTweet model) {
        // Nothing is shown unless both the model and its tweetBean are present.
        if(model != null && model.tweetBean != null) TrendDialogs.INSTANCE.show(fragmentManager,model.tweetBean, pageName);
    }

    @Override
    public void rateTweet(Context ctx, TrendTextTweet model) {
        String tweetId = model != null ? model.tweetId : null;
        // A request is sent only for a non-null tweet id, and a null grade is sent as 0. The
        // NoOpSubscriber drops the response, and its disposable is not added to disposables.
        if (tweetId != null) {
            ApiObserver subscriber = new NoOpSubscriber();
            TweetActions.dislikeTweet(tweetId, model.grade != null ? model.grade : 0).subscribe(subscriber);
        }
    }

    @Override
    public void openTweetComments(Context ctx, TrendTextTweet model, int position) {
        String tweetId = model != null ? model.tweetId : null;
        if (!(tweetId != null && !StringsKt.isBlank(tweetId))) {
            return;
        }
        TopicDetailActivity parentContext = ctx instanceof TopicDetailActivity ? (TopicDetailActivity) ctx : null;
        // Same as openTweet, except that the fourth argument to ContentActivity.launcher.start is
        // true instead of false.
        ContentActivity.launcher.start(ctx, tweetId, (model != null ? model.tweetBean : null), true, new TweetTrendLogBean(pageName, String.valueOf(position),
                (model != null ? model.grade : null),
                (parentContext != null ? parentContext.getTopicId() : null)));
    }

    @Override
    public void shareTweet(int posY, int height, TrendTextTweet model, int position) {

        // For a tweet whose type is "repost", the inner repost is shared. For any other type,
        // including a null tweetType, the model's tweetBean itself is shared.
        String tweetType = model != null && model.tweetBean != null ? model.tweetBean.getTweetType() : null;
        TweetBean tweet = "repost".equals(tweetType) ? (model.tweetBean != null ? model.tweetBean.getRepost() : null) : (model != null ? model.tweetBean : null);

        // With WhatsApp sharing enabled, a loading dialog is shown on the top activity while the
        // share content is prepared. Otherwise the share dialog opens at once.
        if(ShareConfig.isWhatsappEnabled()){
            Activity topActivity = StateManager.getInstance().getTopActivity();

            if (topActivity != null && tweet != null) {
                String tweetId = tweet.getTweetId();
                if (tweetId != null) {
                    final ShareParams shareParams = ShareCore.createTweetParams(tweet);
                    final LoadingDialog progress = new LoadingDialog((Context) topActivity);
                    progress.showLoading(false);
                    // When the chosen tweet is itself a "repost", stageName comes from the user of
                    // its own repost; otherwise it comes from the tweet's user. For example, for a
                    // repost of a plain tweet, the chosen tweet is the inner one and its author's
                    // stageName is used. The value stays null when the user is missing.
                    String stageName = null;
                    if ("repost".equals(tweet.getTweetType())) {
                        TweetBean repost = tweet.getRepost();
                        if (repost != null) {
                            UserModel user = repost.getUser();
                            if (user != null) {
                                stageName = user.stageName;
                            }
                        }
                    } else {
                        UserModel user = tweet.getUser();
                        if (user != null) stageName = user.stageName;
                    }
                    // Shares straight to WhatsApp once the share content is ready
                    ShareCore.prepareShare(tweetId, stageName, new ShareCallback(progress, tweetId, shareParams, topActivity));
                }
            }

        }else {
            if(tweet != null){
                ShareLauncher shareLauncher = ShareLauncher.instance;

                FragmentManager fragmentManager = this.fragmentManager;
                // The dialog gets StateManager's top page name, or "" if that is null. The log
                // bean keeps this presenter's pageName.
                String pageName = StateManager.getInstance().getTopPageName();

                shareLauncher.showTweetShareDialog(fragmentManager,tweet,pageName != null ? pageName : "",false,new TweetTrendLogBean(this.pageName, String.valueOf(position), tweet.getGrade(), null));
            }
        }
    }

    @Override
    public void updateLike(boolean like, Map<String, Object> params) {
        // This and the share-channel callbacks below do no work of their own beyond TrendLogger
        // calls tagged with pageName and sourceName.
        TrendLogger.logLikeToggle(like, params,this.pageName, this.sourceName);
    }

    @Override
    public void shareLink(Map<String, Object> params) {
        TrendLogger.logShareLink(params,this.pageName, this.sourceName);
    }

    @Override
    public void shareFacebook(Map<String, Object> params) {
        TrendLogger.logShareFacebook(params, pageName, sourceName);
    }

    @Override
    public void shareTwitter(Map<String, Object> params) {
        TrendLogger.logShareTwitter(params, pageName, sourceName);
    }

    @Override
    public void shareWhatsApp(Map<String, Object> params) {
        // The share_type_whatsapp string resource is the package name passed to
        // isPackageInstalled, and the result is logged with the event.
        boolean whatsAppIsInstalled = DeviceUtils.isPackageInstalled(ResourceUtils.getString(R.string.share_type_whatsapp));
        TrendLogger.logWhatsAppRepost(params,whatsAppIsInstalled, pageName, sourceName);
    }

    @Override
    public void shareMessenger(Map<String, Object> params) {
        TrendLogger.logShareMessenger(params, pageName, sourceName);
    }

    @Override
    public void shareCopyLink(Map<String, Object> params) {
        TrendLogger.logShareCopyLink(params, pageName, sourceName);
    }

    @Override
    public void shareMore(Map<String, Object> params) {
        TrendLogger.logShareMore(params, pageName, sourceName);
    }

    @Override
    public void openShareMenu(TrendTextTweet model,int position) {
        // Opens the same share dialog as shareTweet's non-WhatsApp path, but with showMore true
        // and without unwrapping reposts.
        shareWithOptions(model, true,position);
    }

    @Override
    public void postToLofter(int posY, int height, TrendTextTweet model, int position) {
        // The post dialog opens only when the tweet's valid flag and its repost's valid flag are
        // each null or true. For example, valid true with a repost whose valid is false opens
        // nothing.
        Boolean valid = model != null && model.tweetBean != null ? model.tweetBean.getValid() : null;
        if (valid == null || valid) {
            Boolean repostValid = model != null && model.tweetBean != null && model.tweetBean.getRepost() != null ? model.tweetBean.getRepost().getValid() : null;
            // A null model yields null flags and passes both valid checks, so the explicit model
            // check here is what stops it.
            if ((repostValid == null || repostValid) && model != null) {
                TweetBean tweetBean = model.tweetBean;
                if (tweetBean != null) {
                    LofterPostHelper.INSTANCE.showPostDialog(fragmentManager,posY,height,tweetBean,model,pageName, new TweetTrendLogBean(pageName, String.valueOf(position),
                            tweetBean.getGrade(),
                            null));
                }
            }
        }
    }

    /**
     * Called only from openShareMenu; a null tweet or tweetBean shows nothing. The "" fallback
     * covers a null pageName passed to the constructor.
     */
    private final void shareWithOptions(TrendTextTweet tweet, boolean showMore,int position) {
        if (tweet != null && tweet.tweetBean != null) {
            ShareLauncher shareLauncher = ShareLauncher.instance;

            TweetBean tweetBean = tweet.tweetBean;
            FragmentManager fragmentManager = this.fragmentManager;
            String pageName = this.pageName;
            shareLauncher.showTweetShareDialog(fragmentManager,tweetBean,pageName != null ? pageName : "",showMore,new TweetTrendLogBean(this.pageName, String.valueOf(position), tweetBean.getGrade(), null));
        }
    }

    private final void addDisposable(Disposable disposable) {
        // Created lazily, so a presenter that never follows or unfollows never allocates a
        // CompositeDisposable.
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        CompositeDisposable composite = this.disposables;
        if (composite != null) composite.add(disposable);
    }
}
