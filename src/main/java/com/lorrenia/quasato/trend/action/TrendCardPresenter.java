/*
 * Handles taps and logging from trend feed cards. Each card action is turned into a navigation, a
 * playback request, a share or repost dialog, or a network call. The page and source names given
 * at construction are stamped onto every log bean, player extra and log call. Playback goes
 * through playRecording into PlayerFacader. Follow and unfollow subscriptions go into a composite
 * disposable that is created on first use. Player state callbacks are fanned out to the registered
 * PlaybackListener list.
 */
package com.lorrenia.quasato.trend.action;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Surface;

import com.lorrenia.common.view.LoadingDialog;
import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.api.QuasaToApiClient;
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity;
import com.lorrenia.quasato.detail.ContentActivity;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.lofter.post.dialog.LofterPostHelper;
import com.lorrenia.quasato.player.PlayerExtras;
import com.lorrenia.quasato.player.PlayerFacader;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.StarPlayer;
import com.lorrenia.quasato.recordingcache.CollabDialogHelper;
import com.lorrenia.quasato.share.ShareCore;
import com.lorrenia.quasato.share.ShareLauncher;
import com.lorrenia.quasato.share.ShareManager;
import com.lorrenia.quasato.share.config.ShareConfig;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.trend.TrendLogger;
import com.lorrenia.quasato.trend.bean.TrendBaseItem;
import com.lorrenia.quasato.trend.bean.TrendMusicTweetBase;
import com.lorrenia.quasato.trend.binder.TrendMusicTweetBinder;
import com.lorrenia.quasato.trend.dialog.TrendDialogs;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;
import com.lorrenia.quasato.util.ActivityJumpUtil;
import com.lorrenia.quasato.view.animView.HeartViewControl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Trend卡片的事件处理
 *
 * @param <M> 卡片的Model类型
 */
public final class TrendCardPresenter<M extends TrendMusicTweetBase>
    implements StarPlayer.PlayerStateListener, TrendMusicTweetBinder.TrendItemActions<M> {

  /**
   * Passed as the first argument to both UserManager follow requests.
   */
  private final String followTag;
  private final QuasaToApiClient httpClient;
  private final FragmentManager fragmentManager;
  /**
   * The "" default is overwritten by the constructor, which may store null, so later reads
   * substitute "" where a non-null value is needed.
   */
  private String pageName = "";
  private String sourceName = "";

  private final WeakHashMap<String, Surface> surfaceCache = new WeakHashMap<>();
  private final PlayerManager playerManager = PlayerManager.getInstance();

  /**
   * Receives every onPlayerStateChanged callback, in list order.
   */
  private ArrayList<PlaybackListener> playbackListeners = new ArrayList<>();
  /**
   * Stays null until the first follow or unfollow subscription is added by addDisposable.
   */
  private CompositeDisposable disposables;

  public TrendCardPresenter(
      String pageName,
      String sourceName,
      String followTag,
      QuasaToApiClient httpClient,
      FragmentManager fragmentManager) {
    this.pageName = pageName;
    this.sourceName = sourceName;
    this.followTag = followTag;
    this.httpClient = httpClient;
    this.fragmentManager = fragmentManager;
  }

  /**
   * 回调Item点击的事件
   *
   * @param ctx 上下文
   * @param position 点击的位置
   * @param model item的Model
   * @param index 卡片在List中的序号
   */
  @Override
  public void onItemClick(Context ctx, int position, M model, int index) {
    // A card with a repost opens the content page for its tweet. Any other card starts playback of
    // its music. A repost card whose tweetId is null or blank does nothing.
    if (model.repost != null) {
      if (model.tweetId != null && !StringsKt.isBlank(model.tweetId)) {
        // The topic id is attached to the log bean only when the card is shown inside a topic
        // detail screen. From any other context the bean gets null.
        TopicDetailActivity activity = ctx instanceof TopicDetailActivity ? (TopicDetailActivity) ctx : null;
        // The fourth argument is false here and true in onCommentClick, so the two taps open the
        // same page with different settings.
        ContentActivity.launcher.start(
            ctx,
            model.tweetId,
            model.tweetBean,
            false,
            new TweetTrendLogBean(
                    pageName,
                    String.valueOf(index),
                    model.tweetBean != null ? Integer.valueOf(model.tweetBean.getGrade()) : null,
              activity != null ? activity.getTopicId() : null
            )
        );
      }
    } else {
      // Same topic-id lookup as the repost branch.
      TopicDetailActivity activity = ctx instanceof TopicDetailActivity ? (TopicDetailActivity) ctx : null;
      // Opens the player with operation area 0. If the card has no music, or its music has no
      // recordings, playRecording receives null and nothing happens.
      playRecording(
          model.getTheMusic() != null ? model.getTheMusic().getRecordings() : null,
          0,
          new TweetTrendLogBean(
                  pageName,
                  String.valueOf(index),
                  model.grade,
                  activity != null ? activity.getTopicId() : null
          )
      );
    }


  }

  /**
   * 回调播放的事件
   *
   * @param ctx 上下文
   * @param position 点击的位置
   * @param model item的Model
   * @param index 卡片在List中的序号
   */
  @Override
  public void onPlayClick(Context ctx, int position, M model, int index) {
    // Unlike onItemClick, this always plays, even for repost cards. The log bean is built without
    // a topic id.
    playRecording(
        model.getTheMusic() != null ? model.getTheMusic().getRecordings() : null,
        0,
        new TweetTrendLogBean(pageName, String.valueOf(index), model.grade));
  }

  /**
   * 回调头像点击事件
   *
   * @param ctx 上下文
   * @param userId 用户ID
   */
  @Override
  public void onAvatarClick(Context ctx, String userId) {
    // Avatar, user-name and repost-author taps all end in openUserProfile.
    openUserProfile(ctx, userId);
  }

  /**
   * 回调用户名称点击事件
   *
   * @param ctx 上下文
   * @param userId 用户ID
   */
  @Override
  public void onUserNameClick(Context ctx, String userId) {

    openUserProfile(ctx, userId);
  }

  /**
   * 弹出动态的操作对话框
   *
   * @param ctx 上下文
   * @param model item的Model
   */
  @Override
  public void onMoreClick(Context ctx, M model) {

    // Without a tweet bean there is nothing to act on, so the tap is ignored.
    if (model != null
        && model.tweetBean != null) {
      TrendDialogs.INSTANCE.show(fragmentManager, model.tweetBean, pageName);
    }
  }

  @Override
  public void onDislikeClick(Context ctx, M model) {
    // A null model or null tweetId skips the request.
    final String firstTweetId = model != null ? model.tweetId : null;
    if (firstTweetId != null) {
      // The grade defaults to 0 when the model has none. Every callback is empty, so the result is
      // never shown to the user. The subscription is not added to the presenter's disposables.
      TweetActions.dislikeTweet(firstTweetId, model.grade != null ? model.grade : 0)
          .subscribe(
              new ApiObserver<BaseResponse2>() {
                @Override
                public void onSuccess(BaseResponse2 model) {}

                @Override
                public void onFailure(int code, String msg) {}

                @Override
                public void onNetworkError() {}

                @Override
                public void onFinish() {}
              });
    }
  }

  @Override
  public void onCommentClick(Context ctx, M model, int index) {

    // Mirrors onItemClick. A repost opens the content page with the flag set to true. Any other
    // card plays its recording with operation area 2 instead of 0.
    if (model.repost != null) {
      if (model.tweetId != null && !StringsKt.isBlank(model.tweetId)) {
        TopicDetailActivity activity = ctx instanceof TopicDetailActivity ? (TopicDetailActivity) ctx : null;
        ContentActivity.launcher.start(
                ctx,
                model.tweetId,
                model.tweetBean,
                true,
                new TweetTrendLogBean(
                        pageName,
                        String.valueOf(index),
                        model.tweetBean != null ? Integer.valueOf(model.tweetBean.getGrade()) : null,
                        activity != null ? activity.getTopicId() : null
                )
          );
      }
    } else {
      TopicDetailActivity activity = ctx instanceof TopicDetailActivity ? (TopicDetailActivity) ctx : null;
      playRecording(
          model.getTheMusic() != null ? model.getTheMusic().getRecordings() : null,
          2,
          new TweetTrendLogBean(
                  pageName,
                  String.valueOf(index),
                  model.grade,
                    activity != null ? activity.getTopicId() : null
            )
      );
    }

  }

  /**
   * Works without a Context. It uses the topmost activity from StateManager and does nothing when
   * there is none.
   */
  @Override
  public void onQuickShareClick(int posY, int height, M model, int index) {
    StateManager manager = StateManager.getInstance();
    Activity activity = manager.getTopActivity();
    if (activity != null) {
      // a repost shares the original tweet
      TweetBean shareBean = "repost".equals(model != null && model.tweetBean != null
              ? model.tweetBean.getTweetType()
              : null)
          ? model != null ? model.tweetBean != null ? model.tweetBean.getRepost() : null : null
          : model != null ? model.tweetBean : null;
      // With direct share on, a repost goes straight to WhatsApp after a prepare call. Any other
      // tweet shares its recording to WhatsApp and does nothing without one.
      if(ShareConfig.isWhatsappEnabled()){
        // With direct WhatsApp share on, a repost first waits for ShareCore.prepareShare and then
        // shares the tweet itself.
        if("repost".equals(
                model != null && model.tweetBean != null
                        ? model.tweetBean.getTweetType()
                        : null)){
          // The share params and the tweet id come from the reposting tweet, not from the
          // original.
          final TweetBean tweetBean = model != null ? model.tweetBean : null;
          if(tweetBean != null && tweetBean.getTweetId() != null){
            final String tweetId = tweetBean.getTweetId();
            final ShareParams shareParams = ShareCore.createTweetParams(tweetBean);
            final LoadingDialog progress = new LoadingDialog(activity);
            // The loading dialog stays up until prepareShare calls back.
            progress.showLoading(false);
            String stageName = null;
            // The stage name is read from the original tweet's author when a repost is present.
            // Otherwise it comes from the tweet's own author.
            if ("repost".equals(tweetBean.getTweetType())) {
              if (tweetBean.getRepost() != null) {
                stageName = tweetBean.getRepost().getUser() != null
                        ? tweetBean.getRepost().getUser().stageName : null;
              }
            } else {
              stageName = tweetBean.getUser() != null
                      ? tweetBean.getUser().stageName : null;
            }

            ShareCore.prepareShare(tweetId, stageName, new ShareCore.ShareResultListener(){
              @Override
              public void onShareResult(boolean success) {
                // The dialog is dismissed and the share started whatever the success flag says.
                progress.dismiss();
                // The activity may have gone away while prepareShare ran, so the share is launched
                // only if it is still active.
                if(MiscExtKt.isActive(activity)){
                  ShareLauncher.instance.shareTweet(
                          activity,
                          tweetId,
                          ShareType.TYPE_WHATSAPP.getTypeId(),
                          shareParams);
                }
              }
            });
          }
        }else if(shareBean != null){
          // For a non-repost, shareBean is the card's own tweet. Without a recording the tap is
          // ignored.
          Recordings recording = shareBean.getRecoding();
          if(recording != null){
            ShareParams params = ShareManager.instance.createRecordingsParams(recording);
            ShareLauncher.instance.shareWhatsapp(activity, params);
          }
        }


      }else{
        // With direct share off, a repost opens the tweet share dialog and any other tweet opens
        // the recording share dialog.
        if ("repost".equals(
          model != null && model.tweetBean != null
            ? model.tweetBean.getTweetType()
            : null)) {
          TweetBean tweetBean = model != null ? model.tweetBean : null;
          if (tweetBean != null) {
            // The share dialog is labelled with the top page's name, "" when unknown. The log bean
            // still uses this presenter's pageName.
            String topPageName = StateManager.getInstance().getTopPageName();
            ShareLauncher.instance
              .showTweetShareDialog(
                fragmentManager,
                tweetBean,
                topPageName != null ? topPageName : "",
                false,
                new TweetTrendLogBean(pageName, String.valueOf(index), tweetBean.getGrade()));
          }
        } else if (shareBean != null) {
          Recordings recording = shareBean.getRecoding();
          if (recording != null) {
            ShareParams shareParams =
              ShareManager.instance.createRecordingsParams(recording);
            // The dialog's first two flags are computed here: owner when the recording's user id
            // equals the current user's, and private when the tweet is not public.
            ShareLauncher.instance
              .showRecordingShareDialog(
                fragmentManager,
                TextUtils.equals(recording.getUserId(), UserManager.INSTANCE.getCurrentUserId()),
                !shareBean.isPublic(),
                pageName != null ? pageName : "",
                true,
                0,
                shareParams,
                recording.recording,
                null);
          }
        }
      }

    }
  }

  /**
   * 回调卡片主体的点击
   *
   * @param ctx 上下文
   * @param position 点击的位置
   * @param model item的Model
   */
  @Override
  public void onCardClick(Context ctx, int position, M model) {

    // The card position is forwarded unchanged. openRecordingDetail shifts it.
    openRecordingDetail(ctx, model, position);
  }

  /**
   * Passes position - 1 to the collab dialog, so a card at position 1 maps to index 0.
   */
  private void openRecordingDetail(Context ctx, M model, int position) {
    // Snapshots the fields, with null replaced by "", so the page provider handed out always
    // returns the values current at tap time, never null.
    String pageName = this.pageName != null ? this.pageName : "";
    String sourceName = this.sourceName != null ? this.sourceName : "";
    CollabDialogHelper.showCollabDialog(
        ctx,
        model.getTheMusic() != null ? model.getTheMusic().getRecordings() : null,
        position - 1,
        new LogPageProvider() {
          @Override
          public String getPageName() {
            return pageName;
          }

          @Override
          public String getSourceName() {
            return sourceName;
          }
        });
  }

  @Override
  public void onJoinNowClick(Context ctx, int position, M model) {
    // This event is logged with the top page's name and source, not with this presenter's pageName
    // and sourceName.
    EventLogger.getInstance()
        .sendLog(
            StateManager.getInstance().getTopPageName(),
            "click",
            "follow:join_now",
            StateManager.getInstance().getTopPageSource(),
            null);
    ActivityJumpUtil.openContest(ctx, "trending");
  }

  /**
   * 分享
   *
   * @param ctx context
   * @param model record
   */
  @Override
  public void onShareClick(Context ctx, M model, int index) {

    // Only tweets of type "record" share their recording. Every other type opens the tweet share
    // dialog with its flag set to true.
    if ("record".equals(model.tweetType)) {
      TweetBean tweetBean = model.tweetBean;
      if (tweetBean != null) {
        Recordings recording = tweetBean.getRecoding();
        if (recording != null) {
          ShareParams shareParams = ShareManager.instance.createRecordingParams(recording);
          // A null public flag counts as false through orFalse, so the dialog treats the recording
          // as private.
          ShareLauncher.instance
              .showRecordingShareDialog(
                  fragmentManager,
                  TextUtils.equals(tweetBean.getUserId(), UserManager.INSTANCE.getCurrentUserId()),
                  !MiscExtKt.orFalse(tweetBean.isPublic()),
                  pageName != null ? pageName : "",
                  true,
                  0,
                  shareParams,
                  recording.recording,
                  null);
        }
      }
    } else {
      TweetBean tweetBean = model.tweetBean;
      if (tweetBean != null) {
        ShareLauncher shareLauncher = ShareLauncher.instance;
        FragmentManager FragmentManager = fragmentManager;
        // The local shadows the field only to substitute "" for null in the dialog argument. The
        // log bean reads the field directly and may get null.
        String pageName = this.pageName;
        shareLauncher.showTweetShareDialog(
            FragmentManager,
            tweetBean,
            pageName != null ? pageName : "",
            true,
            new TweetTrendLogBean(this.pageName, String.valueOf(index), tweetBean.getGrade()));
      }
    }
  }

  /**
   * 更新Model的收藏状态
   *
   * @param heartViewControl 收藏控制器
   * @param model 对应的Model
   */
  @Override
  public void updateHeartState(HeartViewControl heartViewControl, M model) {
    applyHeartControl(model, heartViewControl);
  }

  /**
   * 使用HeartViewControl
   *
   * @param m 对应的Model
   * @param heartControl 收藏控制器
   */
  private void applyHeartControl(M m, HeartViewControl heartControl) {
    // A model with music binds the heart to that recording. Otherwise the model itself is bound,
    // which requires it to also be a TrendBaseItem or the cast throws.
    if (m.music != null) {
      heartControl.bindRecording(m.music.recording, pageName, sourceName);
    } else {
      heartControl.bindTrendItem((TrendBaseItem) m, pageName, sourceName);
    }
  }

  /**
   * 关注作者
   *
   * @param userId 作者id
   * @param params log日志参数
   */
  @Override
  public void onFollowClick(String userId, Map<String, Object> params) {

    // An empty id skips the request. The id must be non-null, since length() is called on it.
    if (userId.length() != 0) {
      ApiObserver followCallback =
          new ApiObserver<FollowResponse>() {
            @Override
            public void onNetworkError() {
              String text = ResourceUtils.getString(R.string.network_error_toast);
              ToastUtilsKt.showToast(text);
            }

            @Override
            public void onSuccess(FollowResponse model) {
              String text = ResourceUtils.getString(R.string.follow_success);
              ToastUtilsKt.showToast(text);
            }

            @Override
            public void onFailure(int code, String msg) {
              // A non-empty server message is shown as is. A null or empty one falls back to the
              // follow_fail string.
              String text = msg == null || msg.length() == 0 ? ResourceUtils.getString(R.string.follow_fail) : msg;
              ToastUtilsKt.showToast(text);
            }

            @Override
            public void onFinish() {
              // onFinish logs the follow result on every path, success or failure, together with
              // isEmitted() from the observer.
              TrendLogger.logFeedFollowResult(
                  params,
                  userId,
                  UserManager.INSTANCE.getCurrentUserId(),
                  isEmitted(),
                  pageName,
                  sourceName);
            }
          };
      // The disposable is read only after subscribe has attached the observer. It is then kept
      // with the others.
      UserManager.INSTANCE.fetchFollowStatus(followTag, userId).subscribe(followCallback);
      Disposable disposable = followCallback.getDisposable();
      addDisposable(disposable);
    }
  }

  /**
   * 取消关注作者
   *
   * @param userId 作者id
   * @param params log日志参数
   */
  @Override
  public void onUnfollowClick(String userId, Map<String, Object> params) {

    // Unlike onFollowClick, there is no empty-id check. Success shows no toast.
    ApiObserver unFollowCallback =
        new ApiObserver<BaseResponse2>() {

          @Override
          public void onNetworkError() {
            String text = ResourceUtils.getString(R.string.network_error_toast);
            ToastUtilsKt.showToast(text);
          }

          @Override
          public void onSuccess(BaseResponse2 m) {
          }

          @Override
          public void onFailure(int code, String msg) {
            String text = msg == null || msg.length() == 0 ? ResourceUtils.getString(R.string.follow_fail) : msg;
            ToastUtilsKt.showToast(text);
          }

          @Override
          public void onFinish() {
            // Logged through logFollowResult, not the logFeedFollowResult call used by
            // onFollowClick.
            TrendLogger.logFollowResult(
                params,
                userId,
                UserManager.INSTANCE.getCurrentUserId(),
                isEmitted(),
                pageName,
                sourceName);
          }
        };
    UserManager.INSTANCE.followUser(followTag, userId).subscribe(unFollowCallback);
    Disposable disposable = unFollowCallback.getDisposable();
    addDisposable(disposable);
  }

  @Override
  public void onRepostClick(int posY, int height, M model, int index) {
    // a missing valid flag counts as valid
    Boolean valid = model != null && model.tweetBean != null
        ? model.tweetBean.getValid()
        : null;
    // Only an explicit false blocks the repost. For example, getValid() returning null lets the
    // tap through.
    if (valid != null && !valid) {
      return;
    }

    // The original tweet of a repost is checked the same way.
    Boolean repostValid = model != null && model.tweetBean != null && model.tweetBean.getRepost() != null
        ? model.tweetBean.getRepost().getValid()
        : null;
    if (repostValid != null && !repostValid) {
      return;
    }

    TweetBean tweetBean = model != null ? model.tweetBean : null;
    if (tweetBean == null) {
      return;
    }

    // The model is cast to TrendBaseItem, so the same type requirement as applyHeartControl
    // applies.
    LofterPostHelper.INSTANCE.showPostDialog(
        fragmentManager,
        posY,
        height,
        tweetBean,
        (TrendBaseItem) model,
        pageName,
        new TweetTrendLogBean(pageName, String.valueOf(index), tweetBean.getGrade()));
  }

  /**
   * 回调头像点击事件
   *
   * @param ctx 上下文
   * @param userId 用户ID
   */
  @Override
  public void onRepostAvatarClick(Context ctx, String userId) {
    openUserProfile(ctx, userId);
  }

  /**
   * 回调用户名称点击事件
   *
   * @param ctx 上下文
   * @param userId 用户ID
   */
  @Override
  public void onRepostUserNameClick(Context ctx, String userId) {
    openUserProfile(ctx, userId);
  }

  @Override
  public void logLikeToggle(boolean like, Map<String, Object> params) {
    TrendLogger.logLikeToggle(like, params, pageName, sourceName);
  }

  @Override
  public void logSing(Map<String, Object> params) {
    TrendLogger.logEvent("sing", params);
  }

  @Override
  public void logUserAvatarClick(Map<String, Object> params, String userId) {
    TrendLogger.logUserAvatarClick(params, userId, pageName, sourceName);
  }

  @Override
  public void logUserNameClick(Map<String, Object> params, String userId) {
    TrendLogger.logUserNameClick(params, userId, pageName, sourceName);
  }

  @Override
  public void logCoverClick(Map<String, Object> params) {
    TrendLogger.logCoverClick(params, pageName, sourceName);
  }

  @Override
  public void logCardTap(Map<String, Object> params) {
    TrendLogger.logFeedCardClick(params, pageName, sourceName);
  }

  @Override
  public void logCardImpression(Map<String, Object> params) {
    TrendLogger.logFeedCardExposure(params, pageName, sourceName);
  }

  @Override
  public void logMoreButtonClick(Map<String, Object> params) {
    TrendLogger.logMoreButtonClick(params, pageName, sourceName);
  }

  @Override
  public void logWhatsAppRepost(Map<String, Object> params) {
    // Checks installation by passing the share_type_whatsapp string resource to
    // DeviceUtils.isAppInstalled. The result is recorded with the repost log.
    boolean installed = DeviceUtils.isAppInstalled(ResourceUtils.getString(R.string.share_type_whatsapp));
    TrendLogger.logWhatsAppRepost(params, installed, pageName, sourceName);
  }

  @Override
  public void logCommentButtonClick(Map<String, Object> params) {
    TrendLogger.logCommentButtonClick(params, pageName, sourceName);
  }

  @Override
  public void logShareClick(Map<String, Object> params) {
    TrendLogger.logShareClick(params, pageName, sourceName);
  }

  /**
   * The profile gets a log record only when the context itself provides page and source names.
   * From any other context null is passed.
   */
  private void openUserProfile(Context ctx, String userId) {
    LogRecordBean data = null;
    if (ctx instanceof LogPageProvider) {
      data =
          new LogRecordBean(
              ((LogPageProvider) ctx).getPageName(), ((LogPageProvider) ctx).getSourceName(), 0);
    }
    ActivityJumpUtil.openProfile(ctx, userId, data);
  }

  /**
   * openOperationArea comes from the callers: 0 from item and play taps, 2 from comment taps. A
   * null recordings list makes the call a no-op.
   */
  private void playRecording(
      Recordings recordings, int openOperationArea, TweetTrendLogBean dataSource) {
    if (recordings != null) {
      // The extras carry this presenter's page and source names, request auto play, and carry the
      // card's log bean as the data source.
      PlayerExtras extras =
          PlayerExtras.fromLogRecord(LogRecordBean.obtain(pageName, sourceName));
      extras.setAutoPlay(true);
      extras.setOpenOperationArea(openOperationArea);
      extras.setDataSource(dataSource);

      PlayerFacader.playSingle(recordings, extras, sourceName);
    }
  }

  /**
   * Player errors and video size changes are ignored. Only state changes are forwarded.
   */
  @Override
  public void onPlayerError(Exception ex) {}

  @Override
  public void onVideoSizeChanged(
      int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

  /**
   * The listener gets the values in the reverse order: playbackState first, then playWhenReady.
   */
  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    for (PlaybackListener listener : playbackListeners) {
      listener.onPlaybackStateChanged(playbackState, playWhenReady);
    }
  }

  /**
   * Creates the composite on first use, so follow and unfollow calls share one container.
   */
  private void addDisposable(Disposable disposable) {
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    if (disposables != null) {
      disposables.add(disposable);
    }
  }

  /**
   * Implemented by code that reacts to player state changes relayed from this presenter.
   */
  public interface PlaybackListener {
    void onPlaybackStateChanged(int playbackState, boolean playWhenReady);
  }
}
