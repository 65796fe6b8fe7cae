/*
 * Handles the video feed card's interactions and the player's state callback for one page. Each
 * card callback turns a TrendVideoTweet and its list position into one action: a detail or comment
 * screen launch, a share, popup or post dialog, a profile deep link, a follow, unfollow or dislike
 * request, or a TrendLogger event. The page and source names given at construction go into every
 * log call. Each TweetTrendLogBean built here also carries the page name and the position as text.
 * Screens opened from a topic detail activity also receive its topic id. Follow and unfollow
 * subscriptions are gathered in a lazily created CompositeDisposable, and player state changes fan
 * out to the PlayStatusListener list.
 */
package com.lorrenia.quasato.trend.action;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Surface;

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
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.lofter.post.dialog.LofterPostHelper;
import com.lorrenia.quasato.player.DelegatingPlayer;
import com.lorrenia.quasato.player.Player2;
import com.lorrenia.quasato.player.PlayerManagerHolder;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.config.ShareConfig;
import com.lorrenia.quasato.share.ui.DownloadShareDialogFragment;
import com.lorrenia.quasato.share.ui.TweetSharePopup;
import com.lorrenia.quasato.trend.TrendLogger;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.trend.bean.TrendVideoTweet;
import com.lorrenia.quasato.trend.binder.TrendVideoTweetBinder;
import com.lorrenia.quasato.trend.dialog.TrendDialogs;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.tweet.model.VideoRespBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.TweetPageLauncher;
import com.lorrenia.quasato.view.animView.HeartViewControl;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class TrendActionHandler implements Player2.StateListener, TrendVideoTweetBinder.VideoInteraction {
    /**
     * The anonymous follow observer in followUser reads the page and source names through this
     * getter and getSourceName for its result log.
     */
    public static final String getPageName(TrendActionHandler handler) {
        return handler.pageName;
    }

    public static final String getSourceName(TrendActionHandler handler) {
        return handler.sourceName;
    }

    /**
     * Receives every player state that onStateChanged forwards.
     */
    public interface PlayStatusListener {
        void onStatusChanged(int status);
    }

    /**
     * Tag passed to UserManager with each follow and unfollow request.
     */
    private final String followTag;
    private final QuasaToApiClient httpClient;
    private final FragmentManager fragmentManager;
    /**
     * Page name stamped on log events and TweetTrendLogBeans; showShareMenu swaps null for an
     * empty string when passing it as the share page.
     */
    private String pageName;
    private String sourceName;
    /**
     * Null until the first follow or unfollow request; addDisposable creates it.
     */
    private CompositeDisposable disposables;
    private final DelegatingPlayer player;
    private WeakHashMap<String, Surface> surfaceCache;
    /**
     * Listeners notified by onStateChanged, in list order.
     */
    private ArrayList<PlayStatusListener> statusListeners;

    /**
     * The name fields are first set to empty strings and then overwritten by the arguments, so a
     * null argument leaves them null; the player comes from PlayerManagerHolder.
     */
    public TrendActionHandler(String pageName, String sourceName, String followTag, QuasaToApiClient httpClient, FragmentManager fragmentManager) {
        this.pageName = "";
        this.sourceName = "";
        this.player = PlayerManagerHolder.getPlayerManager();
        this.surfaceCache = new WeakHashMap();
        this.statusListeners = new ArrayList();
        this.pageName = pageName;
        this.sourceName = sourceName;
        this.followTag = followTag;
        this.httpClient = httpClient;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Launches the content screen for the item's own tweet and does nothing when the model is null
     * or its tweetId is null, empty or only whitespace. The container bean wraps the container id,
     * type and tweet bean, and the log bean carries the position as text and model.grade as it is,
     * possibly null.
     */
    @Override
    public void openTweetDetail(Context ctx, TrendVideoTweet model, int position) {
        String tweetId;
        if (model != null) {
            tweetId = model.tweetId;
        } else {
            tweetId = null;
        }
        if (tweetId != null) {
            boolean notBlank;
            if (!StringsKt.isBlank(tweetId)) {
                notBlank = true;
            } else {
                notBlank = false;
            }
            if (notBlank == true) {
                TweetContainerBean containerBean = new TweetContainerBean(model.getContainerId(), model.containerType, model.tweetBean);
                String topicId;
                // Only a topic detail activity supplies a topic id; any other context logs null.
                if (ctx instanceof TopicDetailActivity) {
                    topicId = ((TopicDetailActivity) ctx).getTopicId();
                } else {
                    topicId = null;
                }
                ContentActivity.launcher.startWithContainer(ctx, tweetId, containerBean, false, new TweetTrendLogBean(this.pageName, String.valueOf(position), model.grade, topicId));
            }
        }
    }

    /**
     * Opens the content screen for the reposted tweet when the item has one, otherwise for the
     * item's own tweet. For example, a repost item whose repost holds tweet B opens B. Unlike
     * openTweetDetail, the logged grade comes from the chosen tweet bean, not from model.grade.
     */
    @Override
    public void openRepostDetail(Context ctx, TrendVideoTweet model, int position) {
        String tweetId;
        // Prefer the reposted tweet, fall back to the item's own tweet
        TweetBean containFileTweetBean;
        if (model == null) {
            containFileTweetBean = null;
        } else {
            TrendBaseItem trendBaseItem = model.repost;
            if (trendBaseItem != null) {
                containFileTweetBean = trendBaseItem.tweetBean;
            } else {
                containFileTweetBean = null;
            }
        }
        if (containFileTweetBean == null) {
            if (model != null) {
                containFileTweetBean = model.tweetBean;
            } else {
                containFileTweetBean = null;
            }
        }
        // A tweet id can only be found when a bean was chosen, so model is non-null once past the
        // id checks.
        if (containFileTweetBean != null) {
            tweetId = containFileTweetBean.getTweetId();
        } else {
            tweetId = null;
        }
        if (tweetId != null) {
            boolean notBlank;
            if (!StringsKt.isBlank(tweetId)) {
                notBlank = true;
            } else {
                notBlank = false;
            }
            if (notBlank == true) {
                TweetContainerBean containerBean = new TweetContainerBean(model != null ? model.getContainerId() : null, model != null ? model.containerType : null, containFileTweetBean);
                String topicId;
                if (ctx instanceof TopicDetailActivity) {
                    topicId = ((TopicDetailActivity) ctx).getTopicId();
                } else {
                    topicId = null;
                }
                ContentActivity.launcher.startWithContainer(ctx, tweetId, containerBean, false, new TweetTrendLogBean(this.pageName, String.valueOf(position), Integer.valueOf(containFileTweetBean.getGrade()), topicId));
            }
        }
    }

    /**
     * Shows the tweet info dialog through TrendDialogs; a null model or tweet bean shows nothing.
     */
    @Override
    public void showTweetInfo(Context ctx, TrendVideoTweet model) {
        if (model != null) {
            TweetBean tweet = model.tweetBean;
            if (tweet != null) {
                TrendDialogs.INSTANCE.show(this.fragmentManager, tweet, this.pageName);
            }
        }
    }

    /**
     * Sends a dislike request for the item's tweet with its grade, using 0 when grade is null;
     * FollowSubscriber ignores every outcome. Unlike the open methods, a blank but non-null id is
     * still sent.
     */
    @Override
    public void reportTweet(Context ctx, TrendVideoTweet model) {
        String tweetId;
        if (model != null) {
            tweetId = model.tweetId;
        } else {
            tweetId = null;
        }
        if (tweetId != null) {
            ApiObserver callback = new FollowSubscriber();
            Integer num;
            if (model.grade != null) {
                num = model.grade;
            } else {
                num = Integer.valueOf(0);
            }
            TweetActions.dislikeTweet(tweetId, num.intValue()).subscribe((Observer) callback);
        }
    }

    /**
     * Chooses the tweet the same way as openRepostDetail, but opens it through TweetPageLauncher
     * and logs model.grade instead of the chosen bean's grade.
     */
    @Override
    public void openTweetFromRepost(Context ctx, TrendVideoTweet model, int position) {
        String tweetId;
        // Never assigned; it is the grade logged when model is null.
        Integer num = null;
        // Prefer the reposted tweet, fall back to the item's own tweet
        TweetBean containFileTweetBean;
        if (model == null) {
            containFileTweetBean = null;
        } else {
            TrendBaseItem trendBaseItem = model.repost;
            if (trendBaseItem != null) {
                containFileTweetBean = trendBaseItem.tweetBean;
            } else {
                containFileTweetBean = null;
            }
        }
        if (containFileTweetBean == null) {
            if (model != null) {
                containFileTweetBean = model.tweetBean;
            } else {
                containFileTweetBean = null;
            }
        }
        if (containFileTweetBean != null) {
            tweetId = containFileTweetBean.getTweetId();
        } else {
            tweetId = null;
        }
        if (tweetId != null) {
            boolean notBlank;
            if (!StringsKt.isBlank(tweetId)) {
                notBlank = true;
            } else {
                notBlank = false;
            }
            if (notBlank == true) {
                String topicId;
                TweetContainerBean containerBean = new TweetContainerBean(model != null ? model.getContainerId() : null, model != null ? model.containerType : null, containFileTweetBean);
                if (ctx instanceof TopicDetailActivity) {
                    topicId = ((TopicDetailActivity) ctx).getTopicId();
                } else {
                    topicId = null;
                }
                TweetPageLauncher.open(ctx, tweetId, containerBean, new TweetTrendLogBean(this.pageName, String.valueOf(position), model != null ? model.grade : num, topicId));
            }
        }
    }

    /**
     * openUserProfile and openUserHome both resolve to the same profile deep link.
     */
    @Override
    public void openUserProfile(Context ctx, String userId) {
        launchUserProfile(ctx, userId);
    }

    @Override
    public void openUserHome(Context ctx, String userId) {
        launchUserProfile(ctx, userId);
    }

    /**
     * Subscribes to UserManager.fetchFollowStatus with the follow tag and user id; a null user id
     * sends nothing. The params map and user id are copied into finals so the observer can capture
     * them.
     */
    @Override
    public void followUser(String userId, Map<String, Object> params) {
        final Map<String, Object> map = params;
        final String targetUserId = userId;
        if (userId != null) {
            ApiObserver<FollowResponse> followCallback = new ApiObserver<FollowResponse>() {
                @Override
                public void onSuccess(FollowResponse model) {
                    String string = ResourceUtils.getString(R.string.follow_success);
                    ToastUtilsKt.showToast(string);
                }

                // Logs the follow result on every finish, success or failure, passing the
                // observer's isEmitted() flag, the current user id and this handler's page and
                // source names.
                @Override
                public void onFinish() {
                    TrendLogger.logFeedFollowResult(map, targetUserId, UserManager.INSTANCE.getCurrentUserId(), isEmitted(), TrendActionHandler.getPageName(TrendActionHandler.this), TrendActionHandler.getSourceName(TrendActionHandler.this));
                }

                @Override
                public void onFailure(int code, String message) {
                    String string;
                    CharSequence sequence = message;
                    // A null or zero-length server message falls back to the generic follow
                    // failure text; a message of only spaces is shown as it is.
                    boolean isEmpty = (sequence == null || sequence.length() == 0);
                    if (isEmpty) {
                        string = ResourceUtils.getString(R.string.follow_fail);
                    } else {
                        string = message;
                    }
                    ToastUtilsKt.showToast(string);
                }

                @Override
                public void onNetworkError() {
                    String string = ResourceUtils.getString(R.string.network_error_toast);
                    ToastUtilsKt.showToast(string);
                }
            };
            // The disposable is read back after subscribing and kept with the other request
            // subscriptions.
            UserManager.INSTANCE.fetchFollowStatus(this.followTag, userId).subscribe((Observer) followCallback);
            Disposable disposable = followCallback.getDisposable();
            addDisposable(disposable);
        }
    }

    /**
     * Subscribes an UnfollowSubscriber to UserManager.followUser with the follow tag; a null user
     * id sends nothing.
     */
    @Override
    public void unfollowUser(String userId) {
        if (userId != null) {
            ApiObserver unFollowCallback = new UnfollowSubscriber();
            UserManager.INSTANCE.followUser(this.followTag, userId).subscribe((Observer) unFollowCallback);
            Disposable disposable = unFollowCallback.getDisposable();
            addDisposable(disposable);
        }
    }

    /**
     * Binds the heart control to the item with this page and source name; a null model leaves the
     * control as it was.
     */
    @Override
    public void updateLikeView(HeartViewControl heartViewControl, TrendVideoTweet model) {
        if (model != null) {
            TrendVideoTweet item = model;
            heartViewControl.bind((TrendBaseItem) item, this.pageName, this.sourceName);
        }
    }

    /**
     * Opens the content screen with the item's own tweet id and bean through start, not
     * startWithContainer, so no container bean is built. It passes true where openTweetDetail
     * passes false, and skips null or blank ids.
     */
    @Override
    public void openTweetComments(Context ctx, TrendVideoTweet model, int position) {
        String tweetId;
        if (model != null) {
            tweetId = model.tweetId;
        } else {
            tweetId = null;
        }
        if (tweetId != null) {
            boolean notBlank;
            if (!StringsKt.isBlank(tweetId)) {
                notBlank = true;
            } else {
                notBlank = false;
            }
            if (notBlank == true) {
                String topicId;
                if (ctx instanceof TopicDetailActivity) {
                    topicId = ((TopicDetailActivity) ctx).getTopicId();
                } else {
                    topicId = null;
                }
                ContentActivity.launcher.start(ctx, tweetId, model.tweetBean, true, new TweetTrendLogBean(this.pageName, String.valueOf(position), model.grade, topicId));
            }
        }
    }

    /**
     * Builds and shows the download and share dialog for the item's video tweet; without a
     * fragment manager nothing happens.
     */
    @Override
    public void showShareDialog(TrendVideoTweet model, int position, Map<String, Object> logParams, DownloadShareDialogFragment.DownloadListener downloadListener) {
        FragmentManager fragmentManager = this.fragmentManager;
        if (fragmentManager != null) {
            TweetBean tweet;
            String tweetType;
            if (model != null && (tweet = model.tweetBean) != null) {
                tweetType = tweet.getTweetType();
            } else {
                tweetType = null;
            }
            // A repost carries its media on the original tweet
            TweetBean tweetBean;
            // Only a tweet type equal to repost switches to getRepost; a repost holder without an
            // original leaves tweetBean null, giving no id, name or videos.
            if ("repost".equals(tweetType)) {
                TweetBean repostHolder = model.tweetBean;
                if (repostHolder != null) {
                    tweetBean = repostHolder.getRepost();
                } else {
                    tweetBean = null;
                }
            } else if (model != null) {
                tweetBean = model.tweetBean;
            } else {
                tweetBean = null;
            }
            List<VideoRespBean> videos;
            List<String> videoUrls;
            // Media urls are copied in order and null ones are skipped, so urls a, null, b become
            // a, b; no tweet or no video list gives an empty list.
            if (tweetBean != null && (videos = tweetBean.getVideos()) != null) {
                videoUrls = new ArrayList<>();
                for (VideoRespBean video : videos) {
                    String mediaUrl = video.getMediaUrl();
                    if (mediaUrl != null) {
                        videoUrls.add(mediaUrl);
                    }
                }
            } else {
                videoUrls = CollectionsKt.emptyList();
            }
            DownloadShareDialogFragment.Companion companion = DownloadShareDialogFragment.Companion;
            String tweetId = tweetBean != null ? tweetBean.getTweetId() : null;
            UserModel userModel;
            String stageName;
            if (tweetBean != null && (userModel = tweetBean.getUser()) != null) {
                stageName = userModel.stageName;
            } else {
                stageName = null;
            }
            // The log bean here has no topic id, and its grade is that of the tweet whose videos
            // are offered.
            DownloadShareDialogFragment dialog = companion.newInstance(tweetId, stageName, videoUrls, downloadListener, true, new TweetTrendLogBean(this.pageName, String.valueOf(position), tweetBean != null ? Integer.valueOf(tweetBean.getGrade()) : null, null), logParams, this.pageName);
            // A null result from newInstance shows nothing; otherwise the dialog is tagged with
            // its class's simple name.
            if (dialog != null) {
                ViewExtKt.showDialog((DialogFragment) dialog, fragmentManager, DownloadShareDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * When the share config flag is set, shows the share popup only if both the tweet and its
     * repost are valid. When it is not set, opens the share dialog with the top page name from
     * StateManager and showMore false, without any validity check.
     */
    @Override
    public void showTweetPopup(int startY, int height, TrendVideoTweet model, int position) {
        if (ShareConfig.isWhatsappEnabled()) {
            TweetBean tweetBean;
            Boolean valid;
            if (model != null && (tweetBean = model.tweetBean) != null) {
                valid = tweetBean.getValid();
            } else {
                valid = null;
            }
            // A missing validity flag counts as valid
            Boolean defaultValid = true;
            if (valid == null ? defaultValid : valid) {
                TweetBean tweetBean1;
                TweetBean repost;
                Boolean repostValid;
                if (model != null && (tweetBean1 = model.tweetBean) != null && (repost = tweetBean1.getRepost()) != null) {
                    repostValid = repost.getValid();
                } else {
                    repostValid = null;
                }
                defaultValid = true;
                // Example: a valid tweet with no repost gives repostValid null, which counts as
                // true, so the popup shows; a repost whose valid flag is false shows nothing.
                if ((repostValid == null ? defaultValid : repostValid) && model != null) {
                    TweetBean tweet = model.tweetBean;
                    if (tweet != null) {
                        TweetSharePopup.INSTANCE.showPopup(this.fragmentManager, startY, height, tweet, (TrendBaseItem) model, this.pageName, new TweetTrendLogBean(this.pageName, String.valueOf(position), Integer.valueOf(tweet.getGrade()), null));
                    }
                }
            }
        } else if (model != null) {
            TweetBean tweet = model.tweetBean;
            if (tweet != null) {
                ShareLauncher shareLauncher = ShareLauncher.instance;
                FragmentManager fragmentManager = this.fragmentManager;
                StateManager instance = StateManager.getInstance();
                String topPageName = instance.getTopPageName();
                // The top page name may be null, so an empty string is passed instead.
                if (topPageName == null) {
                    topPageName = "";
                }
                shareLauncher.showTweetShareDialog(fragmentManager, tweet, topPageName, false, new TweetTrendLogBean(this.pageName, String.valueOf(position), Integer.valueOf(tweet.getGrade()), null));
            }
        }
    }

    @Override
    public void reportLike(boolean like, Map<String, Object> params) {
        TrendLogger.logLikeToggle(like, params, this.pageName, this.sourceName);
    }

    /**
     * Opens the share dialog with showMore set to true.
     */
    @Override
    public void shareTweet(TrendVideoTweet model, int position) {
        showShareMenu(model, true, position);
    }

    /**
     * Applies the same tweet and repost validity gate as showTweetPopup, then opens the post
     * dialog through LofterPostHelper; the share config flag is not consulted here.
     */
    @Override
    public void showPostPopup(int startY, int height, TrendVideoTweet model, int position) {
        TweetBean tweetBean;
        Boolean valid;
        if (model != null && (tweetBean = model.tweetBean) != null) {
            valid = tweetBean.getValid();
        } else {
            valid = null;
        }
        // A missing validity flag counts as valid
        Boolean defaultValid = true;
        if (valid == null ? defaultValid : valid) {
            TweetBean tweetBean1;
            TweetBean repost;
            Boolean repostValid;
            if (model != null && (tweetBean1 = model.tweetBean) != null && (repost = tweetBean1.getRepost()) != null) {
                repostValid = repost.getValid();
            } else {
                repostValid = null;
            }
            defaultValid = true;
            if ((repostValid == null ? defaultValid : repostValid) && model != null) {
                TweetBean tweet = model.tweetBean;
                if (tweet != null) {
                    LofterPostHelper.INSTANCE.showPostDialog(this.fragmentManager, startY, height, tweet, (TrendBaseItem) model, this.pageName, new TweetTrendLogBean(this.pageName, String.valueOf(position), Integer.valueOf(tweet.getGrade()), null));
                }
            }
        }
    }

    /**
     * Used by shareTweet. A null model or tweet bean shows nothing, and a null page name is passed
     * to the dialog as empty while the log bean keeps the raw value.
     */
    private final void showShareMenu(TrendVideoTweet model, boolean showMore, int position) {
        if (model != null) {
            TweetBean it = model.tweetBean;
            if (it != null) {
                ShareLauncher shareLauncher = ShareLauncher.instance;
                FragmentManager fragmentManager = this.fragmentManager;
                String page = this.pageName;
                if (page == null) {
                    page = "";
                }
                shareLauncher.showTweetShareDialog(fragmentManager, it, page, showMore, new TweetTrendLogBean(this.pageName, String.valueOf(position), Integer.valueOf(it.getGrade()), null));
            }
        }
    }

    /**
     * Both profile entry points route through the deep link handler with the profile info link
     * built for the user id.
     */
    private final void launchUserProfile(Context ctx, String userId) {
        DeepLinkHandler.INSTANCE.openUrl(ctx, SmLinks.builder.profileInfoLink(userId));
    }

    @Override
    public void logItemClick(Map<String, Object> eventParameter) {
        TrendLogger.logFeedCardClick(eventParameter, this.pageName, this.sourceName);
    }

    @Override
    public void logItemExpose(Map<String, Object> eventParameter) {
        TrendLogger.logFeedCardExposure(eventParameter, this.pageName, this.sourceName);
    }

    /**
     * Item shows are logged through logMoreButtonClick.
     */
    @Override
    public void logItemShow(Map<String, Object> eventParameter) {
        TrendLogger.logMoreButtonClick(eventParameter, this.pageName, this.sourceName);
    }

    /**
     * Also reports whether the package named by the share_type_whatsapp string resource is
     * installed on the device.
     */
    @Override
    public void logShareWhatsapp(Map<String, Object> eventParameter) {
        TrendLogger.logWhatsAppRepost(eventParameter, DeviceUtils.isPackageInstalled(ResourceUtils.getString(R.string.share_type_whatsapp)), this.pageName, this.sourceName);
    }

    @Override
    public void logItemComment(Map<String, Object> eventParameter) {
        TrendLogger.logCommentButtonClick(eventParameter, this.pageName, this.sourceName);
    }

    /**
     * Favorite clicks are logged through logDownloadClick.
     */
    @Override
    public void logItemFavorite(Map<String, Object> eventParameter) {
        TrendLogger.logDownloadClick(eventParameter, this.pageName, this.sourceName);
    }

    /**
     * Report clicks are logged through logShareClick.
     */
    @Override
    public void logItemReport(Map<String, Object> eventParameter) {
        TrendLogger.logShareClick(eventParameter, this.pageName, this.sourceName);
    }

    /**
     * Forwards each player state change to every registered status listener, whichever player sent
     * it.
     */
    @Override
    public void onStateChanged(Player2 mp, int state) {
        for (Object element : (Iterable) this.statusListeners) {
            ((PlayStatusListener) element).onStatusChanged(state);
        }
    }

    /**
     * Creates the composite on first use, so the null check that follows always passes.
     */
    private final void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new CompositeDisposable();
        }
        CompositeDisposable compositeDisposable = this.disposables;
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }
}
