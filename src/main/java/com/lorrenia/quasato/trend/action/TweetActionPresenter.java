/*
 * Handles the actions a trend feed card reports through its callback: opening tweet, repost, image
 * preview and profile screens, following and unfollowing users, liking, sharing through a download
 * dialog or a WhatsApp flow, and forwarding tracking events to TrendLogger. Most actions read the
 * card model and pick the tweet that carries the media, which is the inner repost when the type is
 * "repost". They pass it on together with a TweetTrendLogBean built from pageName, the card index
 * and the grade. The pageName and sourceName given at construction are shared by every navigation
 * and logging call. Follow and unfollow subscriptions are collected in a CompositeDisposable that
 * is created on first use.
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
import com.lorrenia.framework.utils.extensions.ViewExtKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity;
import com.lorrenia.quasato.detail.ContentActivity;
import com.lorrenia.quasato.detail.PreviewActivity;
import com.lorrenia.quasato.lofter.post.dialog.LofterPostHelper;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.ShareCore;
import com.lorrenia.quasato.share.config.ShareConfig;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment;
import com.lorrenia.quasato.trend.TrendLogger;
import com.lorrenia.quasato.trend.bean.TrendImageTweet;
import com.lorrenia.quasato.trend.binder.TrendImageTweetBinder;
import com.lorrenia.quasato.trend.dialog.TrendDialogs;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.tweet.model.ImageRespBean;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.view.animView.HeartViewControl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Keeps no per-card state: every action receives the card model and index as arguments, and only
 * the page-level names, follow tag, client and fragment manager live in fields.
 */
public final class TweetActionPresenter implements TrendImageTweetBinder.TrendActionCallback {
    private final QuasaToApiClient httpClient;
    private final FragmentManager fragmentManager;
    /**
     * Passed as the first argument to UserManager follow and unfollow calls.
     */
    private final String followTag;
    /**
     * The constructor always overwrites this default, so a null passed by the caller ends up here;
     * showShareMenu substitutes "" for null before opening its dialog.
     */
    private String pageName = "";
    private String sourceName = "";

    /**
     * Stays null until the first follow or unfollow call goes through addDisposable.
     */
    private CompositeDisposable disposables;

    /**
     * Static accessor used by the anonymous follow observer and by WhatsAppShareCallback to read
     * the current pageName from outside the instance.
     */
    public static final String getPageName(TweetActionPresenter presenter) {
        return presenter.pageName;
    }

    public static final String getSourceName(TweetActionPresenter presenter) {
        return presenter.sourceName;
    }

    public TweetActionPresenter(String pageName, String sourceName, String followTag, QuasaToApiClient httpClient, FragmentManager fragmentManager) {
        this.pageName = pageName;
        this.sourceName = sourceName;
        this.followTag = followTag;
        this.httpClient = httpClient;
        this.fragmentManager = fragmentManager;
    }


    @Override
    public void openTweetDetail(Context ctx, TrendImageTweet model, int index) {
        // Nothing is launched when the model is null or its tweetId is null or blank, for example
        // "  ".
        String tweetId = model != null ? model.tweetId : null;
        if (tweetId == null || !(!StringsKt.isBlank(tweetId))) {
            return;
        }
        // Wraps the card's container id and type with the top-level tweetBean so the detail screen
        // receives the container context.
        TweetContainerBean finalContainerBean = new TweetContainerBean(model.getContainerId(), model.containerType, model.tweetBean);
        // A topic id exists only when the card is hosted in TopicDetailActivity; on any other
        // screen null is logged.
        TopicDetailActivity topicActivity = (TopicDetailActivity) (ctx instanceof TopicDetailActivity ? ctx : null);
        String topicId = topicActivity != null ? topicActivity.getTopicId() : null;
        // Passes false as the fourth argument, where openTweetDetailAutoPlay passes true; the
        // grade is null when the card has no tweetBean.
        ContentActivity.launcher.startWithContainer(ctx, tweetId, finalContainerBean, false, new TweetTrendLogBean(pageName, String.valueOf(index), model.tweetBean != null ? model.tweetBean.getGrade() : null, topicId));
    }

    @Override
    public void openRepostDetail(Context ctx, TrendImageTweet model, int index) {
        // Prefers the repost's tweetBean and falls back to the top-level tweetBean, so a card
        // without a repost still opens its own tweet.
        TweetBean finalBean = null;
        if (model != null && model.repost != null) {
            finalBean = model.repost.tweetBean;
        }
        if (finalBean == null && model != null) {
            finalBean = model.tweetBean;
        }
        String tweetId = finalBean != null ? finalBean.getTweetId() : null;
        // The same null-or-blank guard, this time on the id of the chosen bean.
        if (tweetId == null || !(!StringsKt.isBlank(tweetId))) {
            return;
        }
        // Keeps the card's container id and type but swaps in the chosen bean, so a repost opens
        // under the card's container.
        TweetContainerBean finalContainerBean = new TweetContainerBean(model != null ? model.getContainerId() : null, model != null ? model.containerType : null, finalBean);
        TopicDetailActivity topicActivity = (TopicDetailActivity) (ctx instanceof TopicDetailActivity ? ctx : null);
        String topicId = topicActivity != null ? topicActivity.getTopicId() : null;
        // finalBean cannot be null here, because tweetId was read from it and passed the guard.
        ContentActivity.launcher.startWithContainer(ctx, tweetId, finalContainerBean, false, new TweetTrendLogBean(pageName, String.valueOf(index), Integer.valueOf(finalBean.getGrade()), topicId));
    }

    @Override
    public void previewImages(Context ctx, TrendImageTweet model, int index) {
        TweetBean bean = null;
        // For type "repost" the images sit on the inner repost of tweetBean. The comparison is
        // null-safe, so a null model takes the else branch and leaves bean null.
        if (Intrinsics.areEqual(model != null ? model.tweetType : null, "repost")) {
            // model is non-null here, since its tweetType matched "repost".
            TweetBean containerTweet = model.tweetBean;
            bean = containerTweet != null ? containerTweet.getRepost() : null;
        } else {
            bean = model != null ? model.tweetBean : null;
        }
        TopicDetailActivity topicActivity = (TopicDetailActivity) (ctx instanceof TopicDetailActivity ? ctx : null);
        String topicId = topicActivity != null ? topicActivity.getTopicId() : null;
        // No preview opens when there is no bean or the bean has no image list.
        if (bean != null && bean.getImages() != null) {
            List<ImageRespBean> list = bean.getImages();
            List<String> urls = new ArrayList<>();
            // Images without a URL are dropped from the list handed to the preview.
            for (ImageRespBean images : list) {
                if (images.getUrl() != null) {
                    urls.add(images.getUrl());
                }
            }
            // The same index is used as the preview's start position and logged as the card
            // position.
            PreviewActivity.launcher.open(ctx, urls, index, bean.getUser() != null ? bean.getUser().stageName : null, bean, new TweetTrendLogBean(pageName, String.valueOf(index), bean.getGrade(), topicId));
        }
    }

    /**
     * Both profile entry points end in navigateToProfile, so tapping the avatar and tapping the
     * name behave the same.
     */
    @Override
    public void openUserProfile(Context ctx, String userId) {
        navigateToProfile(ctx, userId);
    }

    @Override
    public void openUserProfileFromName(Context ctx, String userId) {
        navigateToProfile(ctx, userId);
    }

    @Override
    public void followUser(final String userId, final Map<String, Object> params) {
        // A null user id does nothing. Otherwise success, failure and network error each show a
        // toast, and onFinish logs the outcome.
        if (userId == null) return;
        ApiObserver followCallback = new ApiObserver<FollowResponse>() {

            @Override
            public void onSuccess(FollowResponse model) {
                String msg = ResourceUtils.getString(R.string.follow_success);
                ToastUtilsKt.showToast(msg);
            }

            @Override
            public void onFinish() {
                // Logs the observer's isEmitted() flag together with the target user, the current
                // user and this presenter's page and source names.
                TrendLogger.logFeedFollowResult(params, userId, UserManager.INSTANCE.getCurrentUserId(), isEmitted(), TweetActionPresenter.getPageName(TweetActionPresenter.this), TweetActionPresenter.getSourceName(TweetActionPresenter.this));
            }

            @Override
            public void onFailure(int code, String message) {
                // A null or empty server message is replaced by follow_fail, so "" shows the
                // generic text and "limit" shows "limit".
                message = message != null ? message.length() != 0 ? message : ResourceUtils.getString(R.string.follow_fail) :
                        ResourceUtils.getString(R.string.follow_fail);
                ToastUtilsKt.showToast(message);
            }

            @Override
            public void onNetworkError() {
                String msg = ResourceUtils.getString(R.string.network_error_toast);
                ToastUtilsKt.showToast(msg);
            }
        };
        UserManager.INSTANCE.follow(followTag, userId).subscribe(followCallback);
        // The observer's disposable is kept in the presenter's composite.
        Disposable disposable = followCallback.getDisposable();
        addDisposable(disposable);
    }

    @Override
    public void unfollowUser(String userId) {
        // Mirrors followUser, but UnfollowCallback shows nothing on success and logs nothing on
        // finish.
        if (userId == null) return;
        UnfollowCallback unFollowCallback = new UnfollowCallback();
        UserManager.INSTANCE.unfollow(followTag, userId).subscribe(unFollowCallback);
        Disposable disposable = unFollowCallback.getDisposable();
        addDisposable(disposable);
    }

    @Override
    public void bindLikeControl(HeartViewControl heartViewControl, TrendImageTweet model) {
        // With a null model the heart control is left unbound.
        if (model != null) heartViewControl.bind(model, pageName, sourceName);
    }

    @Override
    public void openTweetDetailAutoPlay(Context ctx, TrendImageTweet model, int index) {
        String tweetId = model != null ? model.tweetId : null;
        if (tweetId == null || !(!StringsKt.isBlank(tweetId))) {
            return;
        }
        TopicDetailActivity topicActivity = (TopicDetailActivity) (ctx instanceof TopicDetailActivity ? ctx : null);
        String topicId = topicActivity != null ? topicActivity.getTopicId() : null;
        // Passes the raw tweetBean rather than a container, and true where openTweetDetail passes
        // false; the grade comes from the card model instead of its tweetBean.
        ContentActivity.launcher.start(ctx, tweetId, model.tweetBean, true, new TweetTrendLogBean(pageName, String.valueOf(index), model != null ? model.grade : null, topicId));
    }

    @Override
    public void showShareDialog(TrendImageTweet model, int index, Map<String, Object> logParams, DownloadShareDialogFragment.DownloadListener downloadListener) {
        FragmentManager fm = fragmentManager;
        // Without a fragment manager the dialog cannot be shown, so the method returns early.
        if (fragmentManager == null) return;
        TweetBean bean = null;
        // Reads the type from tweetBean.getTweetType(), whereas previewImages reads
        // model.tweetType; for a repost the media bean is the inner repost.
        if (Intrinsics.areEqual(model != null && model.tweetBean != null ? model.tweetBean.getTweetType() : null, "repost")) {
            TweetBean containerTweet = model.tweetBean;
            bean = containerTweet != null ? containerTweet.getRepost() : null;
        } else {
            bean = model != null ? model.tweetBean : null;
        }
        List<String> urls;
        if (bean != null && bean.getImages() != null) {
            urls = new ArrayList<>();
            for (ImageRespBean image : bean.getImages()) {
                if (image.getUrl() != null) {
                    urls.add(image.getUrl());
                }
            }
        } else {
            // With no images the dialog is still created, using an empty URL list.
            urls = CollectionsKt.emptyList();
        }


        // Logs no topic id and passes true as the fifth argument; the WhatsApp path passes false
        // in the same position.
        DownloadShareDialogFragment shareDialog = DownloadShareDialogFragment.newInstance(model != null ? model.tweetId : null, bean != null && bean.getUser() != null ? bean.getUser().stageName : null, urls, downloadListener, true, new TweetTrendLogBean(pageName, String.valueOf(index), bean != null ? bean.getGrade() : null, null), logParams, pageName);
        if (shareDialog != null) {
            ViewExtKt.showDialog(shareDialog, fm, DownloadShareDialogFragment.class.getSimpleName());
        }
    }


    @Override
    public void shareTweet(final int posY, final int height, final TrendImageTweet model, final int index, final Map<String, Object> logParams) {
        // With WhatsApp sharing enabled, share data is prepared behind a loading dialog before
        // WhatsAppShareCallback continues. Otherwise the generic tweet share dialog opens at once.
        if (ShareConfig.isWhatsappEnabled()) {
            // The top activity hosts the loading dialog and later the share. Each missing piece
            // returns before any dialog is shown.
            Activity topActivity = StateManager.getInstance().getTopActivity();
            if (topActivity == null) return;
            FragmentManager fragmentManager = this.fragmentManager;
            if (fragmentManager == null) return;
            if (model == null) return;
            TweetBean originTweet = model != null ? model.tweetBean : null;
            if (originTweet == null) return;
            final String tweetId = originTweet.getTweetId();
            if (tweetId == null) return;
            // Share params are built from the outer tweet, but the media and grade come from
            // containFileTweetBean, which is the inner repost for type "repost".
            final ShareParams shareParams = ShareCore.createTweetParams(originTweet);
            final TweetBean containFileTweetBean = Intrinsics.areEqual(originTweet.getTweetType(), "repost") ? originTweet.getRepost() : originTweet;

            List<String> urls;
            if (containFileTweetBean != null && containFileTweetBean.getImages() != null) {
                urls = new ArrayList<>();
                for (ImageRespBean image : containFileTweetBean.getImages()) {
                    if (image.getUrl() != null) {
                        urls.add(image.getUrl());
                    }
                }
            } else {
                urls = CollectionsKt.emptyList();
            }


            final LoadingDialog progress = new LoadingDialog(topActivity);
            // Non-cancelable, so it stays up until WhatsAppShareCallback.onShareResult dismisses
            // it.
            progress.setCancelable(false);
            progress.show();
            // The author name is taken from the repost's user for a repost and from the tweet's
            // own user otherwise, and is null whenever either link is missing.
            final String name = Intrinsics.areEqual(originTweet.getTweetType(), "repost") ? (originTweet.getRepost() != null ? originTweet.getRepost().getUser() != null ? originTweet.getRepost().getUser().stageName : null : null) : (originTweet.getUser() != null ? originTweet.getUser().stageName : null);
            final Activity activity = topActivity;
            // Every value the follow-up dialog needs is captured here, because the callback runs
            // after prepareShare answers.
            ShareCore.prepareShare(tweetId, name, new WhatsAppShareCallback(progress, originTweet, name, urls, shareParams, tweetId, containFileTweetBean, fragmentManager, activity, this, model, index, logParams));
        } else if (model != null && model.tweetBean != null) {
            // The fallback labels the dialog with StateManager's top page name, or "" when it is
            // null, rather than pageName, and disables the extra functions.
            ShareLauncher.instance.showTweetShareDialog(this.fragmentManager, model.tweetBean, StateManager.getInstance().getTopPageName() != null ? StateManager.getInstance().getTopPageName() : "", false, new TweetTrendLogBean(pageName, String.valueOf(index), model.tweetBean != null ? model.tweetBean.getGrade() : null, null));
        }
    }


    @Override
    public void showTweetMoreDialog(Context ctx, TrendImageTweet model) {
        if (model == null) return;
        if (model.tweetBean == null) return;
        // fragmentManager is passed without a null check here, unlike showShareDialog.
        TrendDialogs.INSTANCE.show(fragmentManager, model.tweetBean, pageName);
    }


    @Override
    public void likeTweet(Context ctx, TrendImageTweet model) {
        final String tweetId = model != null ? model.tweetId : null;
        if (tweetId == null) return;
        TweetLikeCallback subscriber = new TweetLikeCallback();
        // TweetLikeCallback ignores every outcome, so nothing on screen changes from this call.
        TweetActions.likeTweet(tweetId).subscribe(subscriber);
    }

    @Override
    public void showMoreMenu(TrendImageTweet model, int index) {
        // Opens the same dialog as the fallback share path, but with the extra functions enabled.
        showShareMenu(model, true, index);
    }

    @Override
    public void openLofterPost(int posY, int height, TrendImageTweet model, int index) {

        // Opens only when neither the tweet nor its repost is marked invalid. A missing bean
        // counts as valid.
        if ((model != null && model.tweetBean != null ? model.tweetBean.getValid() : true)
                && (model != null && model.tweetBean != null && model.tweetBean.getRepost() != null ? model.tweetBean.getRepost().getValid() : true)) {
            // Repeats the null checks because the validity test above treats a missing bean as
            // valid.
            if (model != null && model.tweetBean != null) {
                LofterPostHelper.INSTANCE.showPostDialog(fragmentManager, posY, height, model.tweetBean, model, pageName, new TweetTrendLogBean(pageName, String.valueOf(index), model.tweetBean.getGrade(), null));
            }
        }
    }

    private final void showShareMenu(TrendImageTweet model, boolean isNeedMoreFunction, int index) {
        if (model == null) return;
        if (model.tweetBean == null) return;
        // pageName may be null only if the constructor received null; the dialog gets "" while the
        // log bean keeps the raw value.
        ShareLauncher.instance.showTweetShareDialog(this.fragmentManager, model.tweetBean, pageName != null ? pageName : "", isNeedMoreFunction, new TweetTrendLogBean(pageName, String.valueOf(index), model.tweetBean.getGrade(), null));
    }

    private void navigateToProfile(Context ctx, String userId) {
        // The profile opens through a deep link built from the user id, not through a direct
        // activity start.
        DeepLinkHandler.INSTANCE.openUrl(ctx, SmLinks.builder.profileInfoLink(userId));
    }


    /**
     * Each track method forwards the card params, pageName and sourceName to one TrendLogger
     * method chosen per method.
     */
    @Override
    public void trackExpose(Map<String, Object> params) {
        TrendLogger.logFeedCardExposure(params, pageName, sourceName);
    }

    @Override
    public void trackClick(Map<String, Object> params) {
        TrendLogger.logFeedCardClick(params, pageName, sourceName);
    }

    @Override
    public void trackDetail(Map<String, Object> params) {
        TrendLogger.logMoreButtonClick(params, pageName, sourceName);
    }

    @Override
    public void trackLike(boolean isLike, Map<String, Object> params) {
        TrendLogger.logLikeToggle(isLike, params, pageName, sourceName);
    }

    @Override
    public void trackShare(Map<String, Object> params) {
        // Checks whether the package named by the share_type_whatsapp string resource is installed
        // and logs that flag with the event.
        final boolean isWhatsAppInstalled = DeviceUtils.isPackageInstalled(ResourceUtils.getString(R.string.share_type_whatsapp));
        TrendLogger.logWhatsAppRepost(params, isWhatsAppInstalled, pageName, sourceName);
    }

    @Override
    public void trackDownload(Map<String, Object> params) {
        TrendLogger.logCommentButtonClick(params, pageName, sourceName);
    }

    @Override
    public void trackReport(Map<String, Object> params) {
        TrendLogger.logDownloadClick(params, pageName, sourceName);
    }

    @Override
    public void trackFollow(Map<String, Object> params) {
        TrendLogger.logShareClick(params, pageName, sourceName);
    }

    @Override
    public void trackBlock(Map<String, Object> params) {
        TrendLogger.logCloseClick(params, pageName, sourceName);
    }

    /**
     * Creates the composite on first use; every disposable passed in is added to it.
     */
    private void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        if (disposables != null) {
            disposables.add(disposable);
        }
    }


}
