/*
 * Drives video playback for a detail screen through the shared player from PlayerManagerHolder and
 * forwards player state to the view as numbered actions. onViewReady registers the presenter as
 * the player's state listener, opens the first video, forces looping on and starts a progress loop
 * on a Handler, and onStop undoes those steps. Player state changes and UI calls post numbered
 * messages to that Handler, and handleMessage turns each one into a view action, so control
 * visibility and progress updates all pass through the message queue. canShowVideo gates every
 * action sent through notifyView.
 */
package com.lorrenia.quasato.detail.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import com.lorrenia.framework.base.mvp.BaseView;
import com.lorrenia.quasato.bean.ContentConfigBean;
import com.lorrenia.quasato.bean.NvConfigBean;
import com.lorrenia.quasato.detail.contract.VideoPlayerBasePresenter;
import com.lorrenia.quasato.detail.contract.VideoPlayerBaseView;
import com.lorrenia.quasato.detail.contract.VideoPlayerView;
import com.lorrenia.quasato.player.Player2;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.player.DelegatingPlayer;
import com.lorrenia.quasato.player.PlayerManagerHolder;
import com.lorrenia.quasato.player.StateListener;
import com.lorrenia.quasato.config.ConfigRepository;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.tweet.model.VideoRespBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class VideoPlayerPresenter extends VideoPlayerBasePresenter {
   /**
    * Property descriptors for the two lazy values: index 0 for the log params and index 1 for
    * autoPlay, matching getLogParams and isAutoPlay.
    */
   static final KProperty[] delegates = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VideoPlayerPresenter.class), "dataSource", "getDataSource()Lcom/lorrenia/quasato/tweet/model/TweetTrendLogBean;")), (KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VideoPlayerPresenter.class), "autoPlay", "getAutoPlay()Z"))};
   public static final VideoPlayerPresenter.Companion Companion = new VideoPlayerPresenter.Companion((DefaultConstructorMarker)null);
   /**
    * Set in onPause from the player's playing flag and read by onResume to decide whether to start
    * playback again.
    */
   private boolean wasPlaying;
   private boolean playStateStored;
   private TweetBean tweet;
   /**
    * The presenter is its own Handler.Callback, and the Handler uses the looper of the thread that
    * constructs the presenter, so every message below is handled on that thread.
    */
   private final Handler handler = new Handler((Handler.Callback)this);
   private final Lazy logParamsLazy;
   private final Lazy autoPlayLazy;

   public VideoPlayerPresenter() {
      // Both values are read from the intent on first access and then cached, so a later intent
      // change is not seen. The log params are null without an intent, and autoPlay defaults to
      // true when the extra is absent.
      this.logParamsLazy = LazyKt.lazy((Function0)(new Function0() {
         @Override
         public Object invoke() {
            return this.load();
         }

         public final TweetTrendLogBean load() {
            Intent intent = VideoPlayerPresenter.this.getIntent();
            return intent != null ? (TweetTrendLogBean)intent.getParcelableExtra("key_tweet_log_params") : null;
         }
      }));
      this.autoPlayLazy = LazyKt.lazy((Function0)(new Function0() {
         @Override
         public Object invoke() {
            return this.load();
         }

         public final boolean load() {
            return VideoPlayerPresenter.this.getIntent().getBooleanExtra("auto_play", true);
         }
      }));
   }

   @Override
   public void setTweet(TweetBean tweetBean) {
      Intrinsics.checkParameterIsNotNull(tweetBean, "tweetBean");
      this.tweet = tweetBean;
   }

   @Override
   public void attachView(VideoPlayerBaseView view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      super.attachView((BaseView)view);
   }

   /**
    * The order is: the block check, then the state listener, then opening the first video's URL.
    * isLooping is recorded before setLooping(true), and onStop passes that value back to
    * setLooping.
    */
   @Override
   public void onViewReady() {
      super.onViewReady();
      // A blocked video still gets its listener, URI and looping set below; only the view is
      // switched to the blocked state here.
      if(!this.canShowVideo()) {
         VideoPlayerView view = this.getVideoView();
         if(view != null) {
            view.showContentBlocked();
         }
      }

      DelegatingPlayer player = PlayerManagerHolder.getPlayerManager();
      player.addStateListener((StateListener)this);
      TweetBean current = this.tweet;
      if(current != null) {
         List<VideoRespBean> videos = current.getVideos();
         if(videos != null) {
            // getOrNull makes an empty video list skip opening, just as a missing list or URL
            // does.
            VideoRespBean video = CollectionsKt.getOrNull(videos, 0);
            if(video != null) {
               String mediaUrl = video.getMediaUrl();
               if(mediaUrl != null) {
                  // The log params combine the trend log passed to toParams with the tweet type,
                  // the tweet id and an adult-content type derived from the tweet's grade.
                  HashMap<String, Object> params = new HashMap<>();
                  TweetTrendLogBean.CREATOR.toParams(params, this.getLogParams());
                  TweetBean typeTweet = this.tweet;
                  params.put("container_type", typeTweet != null ? typeTweet.getTweetType() : null);
                  TweetBean idTweet = this.tweet;
                  params.put("sm_id", idTweet != null ? idTweet.getTweetId() : null);
                  TweetBean gradeTweet = this.tweet;
                  params.put("adult_content", BaseUserModel.CREATOR.getAdultContentLogType(gradeTweet != null ? Integer.valueOf(gradeTweet.getGrade()) : null));
                  player.openUri(mediaUrl, Boolean.valueOf(this.isAutoPlay()), params);
               }
            }
         }
      }

      this.playStateStored = player.isLooping();
      player.setLooping(true);
      // When the video cannot be shown, pause() is called instead of the autoPlay branch.
      if(this.canShowVideo()) {
         if(this.isAutoPlay()) {
            player.prepare();
         } else {
            // Without autoplay, action 3 with true is sent, the same action that message 4
            // produces.
            this.notifyView(3, new Object[]{Boolean.valueOf(true)});
         }
      } else {
         player.pause();
      }

      // Message 1 starts the progress loop: handleMessage reposts it every 200 ms until onStop
      // removes it.
      this.handler.sendEmptyMessage(1);
   }

   @Override
   public void onStop() {
      // Removing message 1 ends the self-reposting progress loop.
      this.handler.removeMessages(1);
      DelegatingPlayer player = PlayerManagerHolder.getPlayerManager();
      player.removeStateListener((StateListener)this);
      player.setLooping(this.playStateStored);
      player.pause();
      super.onStop();
   }

   @Override
   public void checkUserStatus() {
      // A successful adult-status update calls prepare() on the player, errors are dropped, and
      // the subscription is kept with the presenter's disposables.
      Disposable disposable = UserManager.INSTANCE.updateAdultStatus(true).subscribe(PlaySuccessConsumer.INSTANCE, ErrorIgnoreConsumer.INSTANCE);
      this.addDisposable(disposable);
   }

   @Override
   public void setSurface(Surface surface) {
      Intrinsics.checkParameterIsNotNull(surface, "surface");
      PlayerManagerHolder.getPlayerManager().setSurface(surface);
   }

   @Override
   public void clearSurface(Surface surface) {
      Intrinsics.checkParameterIsNotNull(surface, "surface");
      PlayerManagerHolder.getPlayerManager().detachSurface(surface);
   }

   @Override
   public void onProgressTick() {
      // Acts as a toggle. With a hide pending, the hide is reposted with no delay. Otherwise, once
      // the player is prepared, the controls are shown and a hide is scheduled after 3000 ms while
      // playing, or after the much longer 604800000 ms while paused.
      if(this.handler.hasMessages(5)) {
         this.showHideControls((Boolean)null, Boolean.valueOf(true), 0L);
      } else if(PlayerManagerHolder.getPlayerManager().isPrepared()) {
         long autoHide = PlayerManagerHolder.getPlayerManager().isPlaying() ? 3000L : 604800000L;
         this.showHideControls(Boolean.valueOf(true), Boolean.valueOf(true), autoHide);
      }
   }

   @Override
   public void onPlayPauseToggled(boolean play) {
      if(play) {
         PlayerManagerHolder.getPlayerManager().prepare();
      } else {
         PlayerManagerHolder.getPlayerManager().pause();
      }

      long autoHide = PlayerManagerHolder.getPlayerManager().isPlaying() ? 3000L : 604800000L;
      this.showHideControls((Boolean)null, Boolean.valueOf(true), autoHide);
   }

   @Override
   public void onPause() {
      // The flag is captured before pause(), so onResume knows whether playback was running.
      this.wasPlaying = PlayerManagerHolder.getPlayerManager().isPlaying();
      PlayerManagerHolder.getPlayerManager().pause();
      this.cancelHideMessages();
   }

   @Override
   public void seekTo(int msec) {
      PlayerManagerHolder.getPlayerManager().seekToPosition(msec);
   }

   @Override
   public void onResume() {
      if(this.wasPlaying) {
         PlayerManagerHolder.getPlayerManager().prepare();
      }

      // The default-mask call replaces the 0 with 3000 ms, so any pending hide is cleared and a
      // new one is posted after 3000 ms, while the show side is left untouched.
      showHideControls$default(this, (Boolean)null, Boolean.valueOf(true), 0L, 4, (Object)null);
   }

   @Override
   public void onPlayerStateChanged(Player2 mp, int stateCode) {
      Intrinsics.checkParameterIsNotNull(mp, "mp");
      switch(stateCode) {
      // Posts 6, 5 and 2 in that order, so the view receives action 0, then action 3 with false,
      // then action 1 with false.
      case -1:
         this.handler.sendEmptyMessage(6);
         this.handler.sendEmptyMessage(5);
         this.handler.sendEmptyMessage(2);
         break;
      case 11:
         // Message 3 is delayed 500 ms. A state of 21 or 23 within that window posts message 2,
         // whose handling removes the pending 3, so its action never reaches the view.
         this.handler.sendEmptyMessageDelayed(3, 500L);
         break;
      case 21:
         this.handler.sendEmptyMessage(2);
         // A pending hide is rescheduled to 3000 ms from now.
         if(this.handler.hasMessages(5)) {
            showHideControls$default(this, (Boolean)null, Boolean.valueOf(true), 0L, 4, (Object)null);
         }
         break;
      case 23:
         this.handler.sendEmptyMessage(2);
         break;
      case 31:
         PlayerManagerHolder.getPlayerManager().seekToPosition(0);
         break;
      default:
         break;
      }

      VideoPlayerView view = this.getVideoView();
      if(view != null) {
         view.updatePlayState(PlayerManagerHolder.getPlayerManager().isPlaying());
      }

      // With autoplay off, action 2 is sent on every state change that finds the player playing,
      // not only the first one.
      if(!this.isAutoPlay() && PlayerManagerHolder.getPlayerManager().isPlaying()) {
         this.notifyView(2, new Object[0]);
      }

   }

   @Override
   public boolean handleMessage(Message msg) {
      Intrinsics.checkParameterIsNotNull(msg, "msg");
      switch(msg.what) {
      case 1:
         // Removing before reposting keeps only one tick pending, even if message 1 was posted
         // again elsewhere; duration and position are cast from long to int.
         this.handler.removeMessages(1);
         this.handler.sendEmptyMessageDelayed(1, 200L);
         this.notifyView(4, new Object[]{Boolean.valueOf(PlayerManagerHolder.getPlayerManager().isPlaying()), Integer.valueOf((int)PlayerManagerHolder.getPlayerManager().getDuration()), Integer.valueOf((int)PlayerManagerHolder.getPlayerManager().getCurrentPosition())});
         break;
      case 2:
         // Also removes a pending message 3, which cancels a delayed action 1 with true.
         this.handler.removeMessages(2);
         this.handler.removeMessages(3);
         this.notifyView(1, new Object[]{Boolean.valueOf(false)});
         break;
      case 3:
         this.notifyView(1, new Object[]{Boolean.valueOf(true)});
         break;
      case 4:
         this.handler.removeMessages(4);
         this.notifyView(3, new Object[]{Boolean.valueOf(true)});
         break;
      case 5:
         this.handler.removeMessages(5);
         this.notifyView(3, new Object[]{Boolean.valueOf(false)});
         break;
      case 6:
         this.handler.removeMessages(6);
         this.notifyView(0, new Object[0]);
         break;
      default:
         break;
      }

      // Returns true for every code, unknown ones included, so the Handler never falls back to its
      // own handleMessage.
      return true;
   }

   // Adult tweets of other users are hidden for non-adult users when the config switch is on.
   private final boolean canShowVideo() {
      UserModel user = UserManager.INSTANCE.getCurrentUser();
      if(user == null || !user.isAdult()) {
         TweetBean current = this.tweet;
         // A null tweet takes the same path as an adult tweet. The video is blocked only when all
         // of these hold: the user is missing or not adult, the tweet is null or adult, its owner
         // is not the current user, and switchVisibleDetail is true. A missing content config or
         // nv config leaves the video visible.
         if(current == null || current.isAdult()) {
            UserManager userManager = UserManager.INSTANCE;
            TweetBean owner = this.tweet;
            if(!userManager.isCurrentUser(owner != null ? owner.getUserId() : null)) {
               ContentConfigBean config = ConfigRepository.INSTANCE.getContentConfig();
               if(config != null) {
                  NvConfigBean nvConfig = config.getNvConfig();
                  if(nvConfig != null && nvConfig.getSwitchVisibleDetail()) {
                     return false;
                  }
               }
            }
         }
      }

      return true;
   }

   /**
    * Actions are dropped while the video cannot be shown, and the view receives a copy of the
    * params array.
    */
   private final void notifyView(int action, Object... params) {
      if(this.canShowVideo()) {
         VideoPlayerView view = this.getVideoView();
         if(view != null) {
            view.onPlayerAction(action, Arrays.copyOf(params, params.length));
         }
      }

   }

   /**
    * Bit 4 of mask selects the 3000 ms default over the passed duration; both calls here pass 4,
    * so their 0L argument is not used.
    */
   static void showHideControls$default(VideoPlayerPresenter presenter, Boolean show, Boolean hide, long autoHideDuration, int mask, Object marker) {
      presenter.showHideControls(show, hide, (mask & 4) != 0 ? 3000L : autoHideDuration);
   }

   /**
    * A null argument leaves that side unchanged, and false only cancels the pending message. True
    * reposts the message and replaces any earlier one, at once for show and after autoHideDuration
    * for hide.
    */
   private final void showHideControls(Boolean show, Boolean hide, long autoHideDuration) {
      if(show != null) {
         boolean showNow = show.booleanValue();
         this.handler.removeMessages(4);
         if(showNow) {
            this.handler.sendEmptyMessage(4);
         }
      }

      if(hide != null) {
         boolean hideLater = hide.booleanValue();
         this.handler.removeMessages(5);
         if(hideLater) {
            this.handler.sendEmptyMessageDelayed(5, autoHideDuration);
         }
      }

   }

   /**
    * Called from onPause; clears pending show and hide messages but leaves the progress loop
    * running.
    */
   private final void cancelHideMessages() {
      this.handler.removeMessages(4);
      this.handler.removeMessages(5);
   }

   private final TweetTrendLogBean getLogParams() {
      Lazy lazy = this.logParamsLazy;
      KProperty property = delegates[0];
      return (TweetTrendLogBean)lazy.getValue();
   }

   private final boolean isAutoPlay() {
      Lazy lazy = this.autoPlayLazy;
      KProperty property = delegates[1];
      return ((Boolean)lazy.getValue()).booleanValue();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
