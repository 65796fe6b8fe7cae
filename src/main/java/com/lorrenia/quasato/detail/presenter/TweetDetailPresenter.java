/*
 * Holds the state of a tweet detail screen, filled from intent extras by readIntent, and connects
 * that screen's view to the app-wide event bus and to network actions. readIntent must run before
 * getTweetType, because the type is derived there from the tweet or its repost, and the getter
 * throws while it is unset. observeTweetEvents subscribes to like, comment and tweet-removal
 * events and passes to the view only those whose tweet id matches. toggleLike and followUser send
 * requests and report back through callbacks, and each like click is logged from the same tweet,
 * type and trend log fields.
 */
package com.lorrenia.quasato.detail.presenter;

import android.content.Intent;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtilsKt;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.detail.contract.TweetDetailBasePresenter;
import com.lorrenia.quasato.detail.contract.TweetDetailViewer;
import com.lorrenia.quasato.detail.event.CommentDeleteEvent;
import com.lorrenia.quasato.detail.event.CommentSendErrorEvent;
import com.lorrenia.quasato.detail.event.CommentSendEvent;
import com.lorrenia.quasato.detail.model.Comment;
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent;
import com.lorrenia.quasato.tweet.action.DislikeTweetEvent;
import com.lorrenia.quasato.tweet.action.LikeTweetEvent;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.FollowResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TweetDetailPresenter extends TweetDetailBasePresenter {
   /**
    * Set only through setTweetType, which readIntent calls; until then getTweetType throws instead
    * of returning null.
    */
   public String tweetType;
   private TweetTrendLogBean trendLog;
   private TweetBean tweet;
   private String stageName;
   /**
    * List taken from the "path_list" extra; null when the extra or the intent is absent.
    */
   private ArrayList<String> pathList;
   /**
    * Index from the "current_index" extra; stays 0 when the extra or the intent is absent.
    */
   private int currentIndex;

   /**
    * The log page provider goes to the base class, and logLikeClick later reads the page and
    * source names from it.
    */
   public TweetDetailPresenter(LogPageProvider logParams) {
      super(logParams);
      Intrinsics.checkParameterIsNotNull(logParams, "logParams");
   }

   public void setTrendLog(TweetTrendLogBean trendLog) {
      this.trendLog = trendLog;
   }

   @Override
   public TweetTrendLogBean getTrendLog() {
      return this.trendLog;
   }

   @Override
   public String getTweetType() {
      // The field is read directly, so an unset type raises the uninitialized-property exception
      // instead of returning null.
      String type = this.tweetType;
      if(type == null) {
         Intrinsics.throwUninitializedPropertyAccessException("tweetType");
      }

      return type;
   }

   public void setTweetType(String type) {
      Intrinsics.checkParameterIsNotNull(type, "<set-?>");
      this.tweetType = type;
   }

   public void setTweet(TweetBean tweet) {
      this.tweet = tweet;
   }

   @Override
   public TweetBean getTweet() {
      return this.tweet;
   }

   public void setStageName(String stageName) {
      this.stageName = stageName;
   }

   @Override
   public String getStageName() {
      return this.stageName;
   }

   public void setPathList(ArrayList<String> pathList) {
      this.pathList = pathList;
   }

   @Override
   public ArrayList<String> getPathList() {
      return this.pathList;
   }

   @Override
   public void setCurrentIndex(int currentIndex) {
      this.currentIndex = currentIndex;
   }

   @Override
   public int getCurrentIndex() {
      return this.currentIndex;
   }

   @Override
   public void readIntent(Intent intent) {
      String type = null;
      // The base class runs first, and every extra below is then read back through getIntent(), so
      // each value becomes null, or 0 for the index, when no intent is held.
      super.readIntent(intent);
      Intent intent1 = this.getIntent();
      this.setPathList(intent1 != null ? intent1.getStringArrayListExtra("path_list") : null);
      Intent intent2 = this.getIntent();
      this.setTweet(intent2 != null ? (TweetBean) intent2.getParcelableExtra("tweet_bean") : null);
      Intent intent3 = this.getIntent();
      this.setStageName(intent3 != null ? intent3.getStringExtra("stage_name") : null);
      Intent intent4 = this.getIntent();
      // getIntExtra already returns 0 for a missing extra; the null branch covers a missing
      // intent.
      Integer index = intent4 != null ? Integer.valueOf(intent4.getIntExtra("current_index", 0)) : null;
      this.setCurrentIndex(index != null ? index : 0);
      Intent intent5 = this.getIntent();
      this.setTrendLog(intent5 != null ? (TweetTrendLogBean) intent5.getParcelableExtra("key_tweet_log_params") : null);
      // A tweet without a repost uses its own type, one with a repost uses "repost_" plus the
      // repost's type, and a missing type becomes "image". For example, a repost whose type is
      // "video" gives "repost_video", a repost with no type gives "repost_image", and no tweet at
      // all gives "image".
      TweetBean current = this.getTweet();
      if((current != null ? current.getRepost() : null) == null) {
         current = this.getTweet();
         if(current != null) {
            type = current.getTweetType();
         }

         if(type == null) {
            type = "image";
         }
      } else {
         StringBuilder builder = new StringBuilder().append("repost_");
         current = this.getTweet();
         if(current != null) {
            TweetBean repost = current.getRepost();
            if(repost != null) {
               type = repost.getTweetType();
            }
         }

         if(type == null) {
            type = "image";
         }

         type = builder.append(type).toString();
      }

      this.setTweetType(type);
   }

   @Override
   public void observeTweetEvents(final String tweetId) {
      Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
      // Each call adds six new subscriptions, so calling it twice for the same id delivers every
      // matching event twice. Ids are compared with Intrinsics.areEqual, which is null-safe.
      Disposable likeDisposable = EventBus.getInstance().observe(LikeTweetEvent.class).compose(CacheTransformers.getIoToMainTransformer()).subscribe(new Consumer() {
         @Override
         public void accept(Object event) {
            this.accept((LikeTweetEvent)event);
         }

         public final void accept(LikeTweetEvent it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            if(Intrinsics.areEqual(tweetId, it.getTweetId())) {
               // The view may already be detached, and then a null view makes the event a no-op.
               TweetDetailViewer view = TweetDetailPresenter.this.getView();
               if(view != null) {
                  view.updateLikeState(it.getLiked());
               }
            }

         }
      });
      this.addDisposable(likeDisposable);
      Disposable reSendDisposable = EventBus.getInstance().observe(CommentSendErrorEvent.class).compose(CacheTransformers.getIoToMainTransformer()).subscribe(new Consumer() {
         @Override
         public void accept(Object event) {
            this.accept((CommentSendErrorEvent)event);
         }

         public final void accept(CommentSendErrorEvent it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            String id = tweetId;
            Comment comment = it.getCommentBean();
            // A null comment bean yields a null id, which never equals the non-null tweetId
            // checked above, so such events are ignored.
            if(Intrinsics.areEqual(id, comment != null ? comment.getTweetId() : null)) {
               TweetDetailViewer view = TweetDetailPresenter.this.getView();
               if(view != null) {
                  view.onCommentChanged(false);
               }
            }

         }
      });
      this.addDisposable(reSendDisposable);
      // A successful send and a failed send both report onCommentChanged(false); only a comment
      // deletion passes true.
      Disposable sendDisposable = EventBus.getInstance().observe(CommentSendEvent.class).compose(CacheTransformers.getIoToMainTransformer()).subscribe(new Consumer() {
         @Override
         public void accept(Object event) {
            this.accept((CommentSendEvent)event);
         }

         public final void accept(CommentSendEvent it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            String id = tweetId;
            Comment comment = it.getCommentBean();
            if(Intrinsics.areEqual(id, comment != null ? comment.getTweetId() : null)) {
               TweetDetailViewer view = TweetDetailPresenter.this.getView();
               if(view != null) {
                  view.onCommentChanged(false);
               }
            }

         }
      });
      this.addDisposable(sendDisposable);
      Disposable deleteDisposable = EventBus.getInstance().observe(CommentDeleteEvent.class).compose(CacheTransformers.getIoToMainTransformer()).subscribe(new Consumer() {
         @Override
         public void accept(Object event) {
            this.accept((CommentDeleteEvent)event);
         }

         public final void accept(CommentDeleteEvent it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            if(Intrinsics.areEqual(tweetId, it.getTweetId())) {
               TweetDetailViewer view = TweetDetailPresenter.this.getView();
               if(view != null) {
                  view.onCommentChanged(true);
               }
            }

         }
      });
      this.addDisposable(deleteDisposable);
      // These two tweet-removal subscriptions skip the IO-to-main transformer and only observe on
      // the main thread; dislike and delete events both end in onTweetRemoved.
      this.addDisposable(EventBus.getInstance().observe(DislikeTweetEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
         @Override
         public void accept(Object event) {
            this.accept((DislikeTweetEvent)event);
         }

         public final void accept(DislikeTweetEvent event) {
            Intrinsics.checkParameterIsNotNull(event, "event");
            if(Intrinsics.areEqual(tweetId, event.getTweetId())) {
               TweetDetailViewer view = TweetDetailPresenter.this.getView();
               if(view != null) {
                  view.onTweetRemoved();
               }
            }

         }
      }));
      this.addDisposable(EventBus.getInstance().observe(DeleteTweetEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
         @Override
         public void accept(Object event) {
            this.accept((DeleteTweetEvent)event);
         }

         public final void accept(DeleteTweetEvent event) {
            Intrinsics.checkParameterIsNotNull(event, "event");
            if(Intrinsics.areEqual(tweetId, event.getTweetId())) {
               TweetDetailViewer view = TweetDetailPresenter.this.getView();
               if(view != null) {
                  view.onTweetRemoved();
               }
            }

         }
      }));
   }

   @Override
   public void toggleLike(boolean liked, String tweetId) {
      Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
      // The click is logged before the request is sent, whatever the request's outcome.
      this.logLikeClick();
      LikeCallback callback = new LikeCallback();
      (liked ? TweetActions.unlikeTweet(tweetId) : TweetActions.likeTweet(tweetId)).compose(CacheTransformers.getIoToMainTransformer()).subscribe(callback);
   }

   @Override
   public void followUser(String userId) {
      Intrinsics.checkParameterIsNotNull(userId, "userId");
      // The callbacks are split: onSuccess and onFinish notify the view, while the two failure
      // callbacks only show toasts.
      ApiObserver callback = new ApiObserver<FollowResponse>() {
         @Override
         public void onSuccess(FollowResponse model) {
            Intrinsics.checkParameterIsNotNull(model, "model");
            TweetDetailViewer view = TweetDetailPresenter.this.getView();
            if(view != null) {
               view.onFollowSuccess();
            }

         }

         @Override
         public void onFinish() {
            // isEmitted picks the reported outcome, so whenever a view is attached it receives
            // onFollowFinished with either "success" or "failed".
            if(this.isEmitted()) {
               TweetDetailViewer view = TweetDetailPresenter.this.getView();
               if(view != null) {
                  view.onFollowFinished("success");
               }
            } else {
               TweetDetailViewer view = TweetDetailPresenter.this.getView();
               if(view != null) {
                  view.onFollowFinished("failed");
               }
            }

         }

         @Override
         public void onFailure(int code, String message) {
            // A missing or empty server message falls back to the follow_fail string resource.
            if(message == null || message.length() == 0) {
               message = ResourceUtils.getString(R.string.follow_fail);
            }

            Intrinsics.checkExpressionValueIsNotNull(message, "if (message.isNullOrEmpt…ssage!!\n                }");
            ToastUtilsKt.showToast(message);
         }

         @Override
         public void onNetworkError() {
            // A network error always shows the fixed network_error_toast text.
            String text = ResourceUtils.getString(R.string.network_error_toast);
            Intrinsics.checkExpressionValueIsNotNull(text, "ResourceUtils.getString(…ring.network_error_toast)");
            ToastUtilsKt.showToast(text);
         }
      };
      // The observer's disposable is registered only after subscribe() has been called on it.
      UserManager.INSTANCE.fetchFollowStatus("preview", userId).subscribe(callback);
      this.addDisposable(callback.getDisposable());
   }

   /**
    * Builds click-log parameters from the tweet id, the tweet type and the trend log, and picks
    * the action from the tweet's current like flag.
    */
   private final void logLikeClick() {
      HashMap<String, Object> params = new HashMap<>();
      TweetBean current = this.getTweet();
      params.put("sm_id", current != null ? current.getTweetId() : null);
      String type = this.getTweetType();
      params.put("container_type", type != null ? type : "sm");
      TweetTrendLogBean.CREATOR.toParams(params, this.getTrendLog());
      TweetBean likedTweet = this.getTweet();
      // A liked tweet logs "unlike"; anything else, including a missing tweet, logs "like",
      // because orFalse turns a null flag into false.
      String action = !MiscExtKt.orFalse(likedTweet != null ? Boolean.valueOf(likedTweet.isLiked()) : null) ? "like" : "unlike";
      EventLogger.getInstance().logClick(this.getLogPageProvider().getCurrentPageName(), action, this.getLogPageProvider().getSourceName(), params);
   }
}
