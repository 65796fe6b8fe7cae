/*
 * Presenter for a tweet detail screen. It reads the tweet container and log parameters from the
 * launching intent and drives the shared player between onStart and onStop. It relays player
 * status changes to the view, some of them delayed or cancelled through a Handler, and keeps the
 * shown tweet in step with app-wide events from the EventBus. The container, data source and tweet
 * type getters throw until readIntent has set them, so readIntent has to run before anything that
 * reads them. Whether the tweet counts as visible to the user decides both the restricted notice
 * and whether player states reach the view.
 */
package com.lorrenia.quasato.detail.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.Surface;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.extensions.RxExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.bean.ContentConfigBean;
import com.lorrenia.quasato.bean.NvConfigBean;
import com.lorrenia.quasato.tweet.action.DeleteTweetEvent;
import com.lorrenia.quasato.tweet.action.DislikeTweetEvent;
import com.lorrenia.quasato.tweet.action.LikeTweetEvent;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.config.ConfigRepository;
import com.lorrenia.quasato.detail.contract.BaseTweetDetailPresenter;
import com.lorrenia.quasato.detail.contract.DetailView2;
import com.lorrenia.quasato.detail.event.CommentDeleteEvent;
import com.lorrenia.quasato.detail.event.CommentSendErrorEvent;
import com.lorrenia.quasato.detail.event.CommentSendEvent;
import com.lorrenia.quasato.detail.event.DeleteRepostEvent;
import com.lorrenia.quasato.detail.event.FastRepostEvent;
import com.lorrenia.quasato.detail.model.Comment;
import com.lorrenia.quasato.event.RepostTweetEvent;
import com.lorrenia.quasato.player.DelegatingPlayer;
import com.lorrenia.quasato.player.PlayerManagerHolder;
import com.lorrenia.quasato.player.Player2;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.tweet.model.VideoRespBean;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.FollowEvent;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TweetDetailPresenter2 extends BaseTweetDetailPresenter implements Handler.Callback, Player2.StateListener {

    /**
     * Set from the intent in readIntent and replaced by each server result in loadTweet; the event
     * handlers mutate its tweet in place rather than replacing it.
     */
    private TweetContainerBean container;
    private final LogPageProvider logParam;
    /**
     * Trend log parameters from the intent; buildLogParams merges them into every log map, and
     * reading them before readIntent throws.
     */
    public TweetTrendLogBean dataSource;
    /**
     * Derived in readIntent and logged as container_type, for example "video" or "repost_video".
     */
    public String tweetType;
    /**
     * Built with this presenter as its callback, so messages 1 and 2 posted from onStateChanged
     * come back to handleMessage on the looper of the thread that constructed the presenter.
     */
    private final Handler handler;
    /**
     * The player's play-when-ready flag as it was before onStart forced it to true; onStop puts it
     * back, so the shared player returns to its earlier setting.
     */
    private boolean wasPlaying;
    /**
     * Reads the "sm_id" string extra from the data intent on first access and caches it, so the
     * intent has to be in place before the first getTweetId call.
     */
    private final Lazy tweetId$delegate = LazyKt.lazy(new Function0<String>() {
        public final String getTweetId() {
            return TweetDetailPresenter2.this.getData()
                    .getStringExtra("sm_id");
        }

        @Override
        public String invoke() {
            return getTweetId();
        }
    });

    private void setContainer(TweetContainerBean tweetContainerBean) {
        this.container = tweetContainerBean;
    }

    /**
     * Throws an uninitialized-property exception instead of returning null when neither readIntent
     * nor loadTweet has set the container yet.
     */
    @Override
    public TweetContainerBean getContainer() {
        TweetContainerBean tweetContainerBean = this.container;
        if (tweetContainerBean == null) {
            Intrinsics.throwUninitializedPropertyAccessException("container");
        }
        return tweetContainerBean;
    }

    public void setDataSource(TweetTrendLogBean tweetTrendLogBean) {
        // Rejects null, so once the data source is set it can never go back to the uninitialized
        // state.
        Intrinsics.checkParameterIsNotNull(tweetTrendLogBean, "<set-?>");
        this.dataSource = tweetTrendLogBean;
    }

    @Override
    public TweetTrendLogBean getDataSource() {
        // Like getContainer, this fails loudly rather than returning null before readIntent.
        TweetTrendLogBean dataSource = this.dataSource;
        if (dataSource == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataSource");
        }
        return dataSource;
    }

    public void setTweetType(String tweetType) {
        // Null is refused, so a set tweet type is always a real string.
        Intrinsics.checkParameterIsNotNull(tweetType, "<set-?>");
        this.tweetType = tweetType;
    }

    @Override
    public String getTweetType() {
        // Throws until readIntent has computed the type.
        String type = this.tweetType;
        if (type == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tweetType");
        }
        return type;
    }

    @Override
    public void readIntent(Intent intent) {
        String type;
        super.readIntent(intent);
        Parcelable containerExtra = getData().getParcelableExtra("extra_tweet_container");
        Intrinsics.checkExpressionValueIsNotNull(containerExtra, "data.getParcelableExtra(Extra.TWEET_CONTAINER)");
        setContainer((TweetContainerBean) containerExtra);
        Parcelable logParamsExtra = getData().getParcelableExtra("key_tweet_log_params");
        Intrinsics.checkExpressionValueIsNotNull(logParamsExtra, "data.getParcelableExtra(…KEY.KEY_TWEET_LOG_PARAMS)");
        setDataSource((TweetTrendLogBean) logParamsExtra);
        TweetBean bean = getContainer().getTweetBean();
        // A missing tweet and a tweet without a repost both take this branch.
        if ((bean != null ? bean.getRepost() : null) == null) {
            TweetBean bean2 = getContainer().getTweetBean();
            if (bean2 != null) {
                type = bean2.getTweetType();
            } else {
                type = null;
            }
            if (type == null) {
                type = "video";
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("repost_");
            TweetBean bean3 = getContainer().getTweetBean();
            if (bean3 != null) {
                TweetBean repost = bean3.getRepost();
                if (repost != null) {
                    type = repost.getTweetType();
                } else {
                    type = null;
                }
            } else {
                type = null;
            }
            if (type == null) {
                type = "video";
            }
            sb.append(type);
            type = sb.toString();
        }
        setTweetType(type);
    }

    @Override
    public void onStart() {
        super.onStart();
        DelegatingPlayer playerManager = PlayerManagerHolder.getPlayerManager();
        // Registered here and removed in onStop, so status callbacks reach this presenter only
        // between start and stop.
        playerManager.addStateListener((Player2.StateListener) this);
        TweetBean tweetBean = getContainer().getTweetBean();
        String mediaUrl = null;
        if (tweetBean != null) {
            List<VideoRespBean> videos = tweetBean.getVideos();
            if (videos != null) {
                // getOrNull returns null for an empty list, so a tweet with no videos opens
                // nothing but still has its play flag forced below.
                VideoRespBean video = CollectionsKt.getOrNull(videos, 0);
                if (video != null) {
                    mediaUrl = video.getMediaUrl();
                }
            }
        }
        if (mediaUrl != null) {
            Player2.PlayerDefaults.openUri(playerManager, mediaUrl, null, buildLogParams());
        }
        // Read before the next line overwrites it, which is what lets onStop restore the earlier
        // value.
        this.wasPlaying = playerManager.isPlayWhenReady();
        playerManager.setPlayWhenReady(true);
        // Restricted content stays paused even though play-when-ready is now true.
        if (isVisibleToUser()) {
            playerManager.play();
        } else {
            playerManager.pause();
        }
    }

    @Override
    public void onStop() {
        DelegatingPlayer playerManager = PlayerManagerHolder.getPlayerManager();
        playerManager.removeStateListener((Player2.StateListener) this);
        playerManager.setPlayWhenReady(this.wasPlaying);
        playerManager.pause();
        super.onStop();
    }

    @Override
    public void bindView(DetailView2 detailView2) {
        super.bindView(detailView2);
        subscribeEvents();
        if (!isVisibleToUser()) {
            DetailView2 view = getView();
            if (view != null) {
                view.showContentRestricted();
            }
        }
    }

    @Override
    public void onRefresh() {
        loadTweet(true);
    }

    /**
     * Returns the lazily read "sm_id" extra, which is null when the intent has no such extra.
     */
    private final String getTweetId() {
        Lazy delegate = this.tweetId$delegate;
        KProperty property = properties[0];
        return (String) delegate.getValue();
    }


    @Override
    public void checkLogin() {
        Disposable subscribe = UserManager.INSTANCE.ensureLogin(true)
                .subscribe(ResumePlayOnSuccess.INSTANCE, IgnoreErrorConsumer.INSTANCE);
        addDisposable(subscribe);
    }

    @Override
    public void setSurface(Surface surface) {
        Intrinsics.checkParameterIsNotNull(surface, "surface");
        PlayerManagerHolder.getPlayerManager()
                .setSurface(surface);
    }

    @Override
    public void clearSurface(Surface surface) {
        Intrinsics.checkParameterIsNotNull(surface, "surface");
        PlayerManagerHolder.getPlayerManager()
                .detachSurface(surface);
    }

    @Override
    public void togglePlay(boolean play) {
        if (play) {
            logPlayEvent(true);
            PlayerManagerHolder.getPlayerManager()
                    .play();
            return;
        }
        logPlayEvent(false);
        PlayerManagerHolder.getPlayerManager()
                .pause();
    }

    @Override
    public void refreshView() {
        DetailView2 view = getView();
        if (view != null) {
            view.refreshContainer(getContainer());
        }
    }

    @Override
    public void toggleLike() {
        TweetBean tweetBean = getContainer().getTweetBean();
        if (tweetBean != null) {
            logLikeEvent();
            Function1 likeFunction = (Function1) (tweetBean.isLiked() ? UnlikeTweetFunction.INSTANCE : LikeTweetFunction.INSTANCE);
            String tweetId = tweetBean.getTweetId();
            // A null tweet id is sent as an empty string, and errors from the request are ignored.
            RxExtKt.subscribeIgnoringErrors(((Observable) likeFunction.invoke(tweetId == null ? "" : tweetId))
                    .compose(CacheTransformers.getIoToMainTransformer()));
        }
    }

    @Override
    public void onCommentClick() {
        DetailView2 view = getView();
        if (view != null) {
            view.openComment(getContainer());
        }
    }

    @Override
    public void onShareClick() {
        DetailView2 view = getView();
        if (view != null) {
            view.openShare(getContainer());
        }
    }

    @Override
    public void onStateChanged(Player2 mp, int status) {
        Intrinsics.checkParameterIsNotNull(mp, "mp");
        switch (status) {
            case -1:
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                notifyViewState(0, new Object[0]);
                break;
            case 11:
                this.handler.sendEmptyMessageDelayed(2, 500);
                break;
            case 12:
                this.handler.sendEmptyMessage(1);
                break;
            case 21:
                this.handler.sendEmptyMessage(1);
                // Statuses 21 and 23 differ only in the flag sent with view state 2: true for 21
                // and false for 23.
                notifyViewState(2, new Object[]{Boolean.valueOf(true)});
                break;
            case 23:
                this.handler.sendEmptyMessage(1);
                notifyViewState(2, new Object[]{Boolean.valueOf(false)});
                break;
            default:
                break;
        }
        // Runs for every status, including codes with no case above.
        DetailView2 view = getView();
        if (view != null) {
            view.updatePlayState(mp.getState());
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        Intrinsics.checkParameterIsNotNull(message, "msg");
        switch (message.what) {
            case 1:
                // Removing message 2 here is what cancels the 500 ms update posted for status 11.
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                notifyViewState(1, new Object[]{Boolean.valueOf(false)});
                break;
            case 2:
                notifyViewState(1, new Object[]{Boolean.valueOf(true)});
                break;
            default:
                break;
        }
        return true;
    }

    // Emits the cached container first, then the one loaded from the server.
    private final void loadTweet(boolean isFirst) {
        // The failure, finish and network-error callbacks do nothing. Success shows the inner
        // tweet when the outer one has a repost, and shows nothing when the container has no
        // tweet.
        Observer observer = new ApiObserver<TweetContainerBean>() {
            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onNetworkError() {
            }

            @Override
            public void onSuccess(TweetContainerBean tweetContainerBean) {
                Intrinsics.checkParameterIsNotNull(tweetContainerBean, "model");
                TweetBean tweetBean = tweetContainerBean.getTweetBean();
                if (tweetBean != null) {
                    DetailView2 view = TweetDetailPresenter2.this.getView();
                    if (view != null) {
                        TweetBean repost = tweetBean.getRepost();
                        if (repost != null) {
                            tweetBean = repost;
                        }
                        view.showTweet(tweetBean);
                    }
                }
            }

        };
        // concat subscribes to the server request only after the local source completes.
        // getContainer is read inside create, so it runs at subscription time rather than when the
        // chain is built.
        Observable.concat((ObservableSource) Observable.create((ObservableOnSubscribe) new ObservableOnSubscribe() {
            @Override
            public final void subscribe(ObservableEmitter emitter) {
                Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                emitter.onNext(getContainer());
                emitter.onComplete();
            }
        }), (ObservableSource) TweetActions.getHttpClient()
                .getApiService()
                .getTweet(getTweetId())
                .doOnNext(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((TweetContainerBean) o);
                    }

                    public final void accept(TweetContainerBean it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        // Replacing the container before the item reaches the observer means later
                        // event handlers and log parameters use the fetched tweet.
                        setContainer(it);
                    }
                })
                .compose(CacheTransformers.getIoToMainTransformer()))
                .subscribe(observer);
    }

    private final void subscribeEvents() {
        // Subscribes to ten event types, each observed on the Android main thread and registered
        // with addDisposable. Each handler reads the container's current tweet and matches it
        // against the event, by user id for follows and by tweet id otherwise. Depending on the
        // event it updates a flag or counter in place and redraws, only redraws, or closes the
        // view.
        Disposable subscribe = EventBus.getDefault()
                .toObservable(FollowEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((FollowEvent) o);
                    }

                    public final void accept(FollowEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        // The container is read on each event, so a tweet swapped in by loadTweet
                        // is the one matched.
                        TweetBean it = getContainer().getTweetBean();
                        // areEqual treats two nulls as equal, so a tweet without a user id matches
                        // an event whose userID is null.
                        if (it != null && Intrinsics.areEqual(it.getUserId(), event.userID)) {
                            UserModel user = it.getUser();
                            // The follow flag lives on the tweet's user; without a user the tweet
                            // is still redrawn unchanged.
                            if (user != null) {
                                user.isFollowed = event.isFollow;
                            }
                            DetailView2 view = getView();
                            if (view != null) {
                                view.showTweet(it);
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe);
        Disposable subscribe2 = EventBus.getDefault()
                .toObservable(LikeTweetEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((LikeTweetEvent) o);
                    }

                    public final void accept(LikeTweetEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        TweetBean it = getContainer().getTweetBean();
                        if (it != null && Intrinsics.areEqual(it.getTweetId(), event.getTweetId())) {
                            int likeNum = it.getLikeNum();
                            // The count moves one step in the event's direction regardless of the
                            // current flag: a tweet with 10 likes goes to 11 on a liked event and
                            // to 9 on an unliked one.
                            it.setLikeNum((event.getLiked() ? 1 : -1) + likeNum);
                            it.setLiked(event.getLiked());
                            DetailView2 view = getView();
                            if (view != null) {
                                // The like control is updated first, then the whole tweet is
                                // redrawn with the new count.
                                view.showLikeState(it.isLiked(), true);
                            }
                            DetailView2 view2 = getView();
                            if (view2 != null) {
                                view2.showTweet(it);
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe2, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe2);
        Disposable subscribe3 = EventBus.getDefault()
                .toObservable(DislikeTweetEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((DislikeTweetEvent) o);
                    }

                    public final void accept(DislikeTweetEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        TweetBean it = getContainer().getTweetBean();
                        // A dislike of the shown tweet closes the screen without changing any
                        // counts.
                        if (it != null && Intrinsics.areEqual(it.getTweetId(), event.getTweetId())) {
                            DetailView2 view = getView();
                            if (view != null) {
                                view.close();
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe3, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe3);
        Disposable subscribe4 = EventBus.getDefault()
                .toObservable(DeleteTweetEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((DeleteTweetEvent) o);
                    }

                    public final void accept(DeleteTweetEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        TweetBean it = getContainer().getTweetBean();
                        // Deleting the shown tweet also closes the screen.
                        if (it != null && Intrinsics.areEqual(it.getTweetId(), event.getTweetId())) {
                            DetailView2 view = getView();
                            if (view != null) {
                                view.close();
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe4, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe4);
        Disposable subscribe5 = EventBus.getDefault()
                .toObservable(FastRepostEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((FastRepostEvent) o);
                    }

                    public final void accept(FastRepostEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        TweetBean it = getContainer().getTweetBean();
                        if (it != null && Intrinsics.areEqual(it.getTweetId(), event.getTweetId())) {
                            // A fast repost of the shown tweet adds one to its repost count.
                            it.setRepostNum(it.getRepostNum() + 1);
                            DetailView2 view = getView();
                            if (view != null) {
                                view.showTweet(it);
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe5, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe5);
        Disposable subscribe6 = EventBus.getDefault()
                .toObservable(RepostTweetEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((RepostTweetEvent) o);
                    }

                    public final void accept(RepostTweetEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        TweetBean it = getContainer().getTweetBean();
                        if (it != null) {
                            String tweetId = it.getTweetId();
                            TweetBean bean = event.getTweet();
                            // This event carries a whole tweet rather than an id; if it has no
                            // tweet, the id compared is null.
                            if (Intrinsics.areEqual(tweetId, bean != null ? bean.getTweetId() : null)) {
                                it.setRepostNum(it.getRepostNum() + 1);
                                DetailView2 view = getView();
                                if (view != null) {
                                    view.showTweet(it);
                                }
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe6, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe6);
        Disposable subscribe7 = EventBus.getDefault()
                .toObservable(CommentSendEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((CommentSendEvent) o);
                    }

                    public final void accept(CommentSendEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        TweetBean it = getContainer().getTweetBean();
                        if (it != null) {
                            String tweetId = it.getTweetId();
                            Comment comment = event.getCommentBean();
                            // The comment's tweet id decides the match; a sent comment raises the
                            // count by one, for example 4 to 5.
                            if (Intrinsics.areEqual(tweetId, comment != null ? comment.getTweetId() : null)) {
                                it.setCommentNum(it.getCommentNum() + 1);
                                DetailView2 view = getView();
                                if (view != null) {
                                    view.showTweet(it);
                                }
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe7, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe7);
        Disposable subscribe8 = EventBus.getDefault()
                .toObservable(CommentSendErrorEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((CommentSendErrorEvent) o);
                    }

                    public final void accept(CommentSendErrorEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        TweetBean it = getContainer().getTweetBean();
                        if (it != null) {
                            String tweetId = it.getTweetId();
                            Comment comment = event.getCommentBean();
                            // A failed send changes no count; the current tweet is only redrawn.
                            if (Intrinsics.areEqual(tweetId, comment != null ? comment.getTweetId() : null)) {
                                DetailView2 view = getView();
                                if (view != null) {
                                    view.showTweet(it);
                                }
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe8, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe8);
        Disposable subscribe9 = EventBus.getDefault()
                .toObservable(CommentDeleteEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((CommentDeleteEvent) o);
                    }

                    public final void accept(CommentDeleteEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        TweetBean it = getContainer().getTweetBean();
                        if (it != null && Intrinsics.areEqual(it.getTweetId(), event.getTweetId())) {
                            // A deleted comment lowers the count by one, for example 5 to 4.
                            it.setCommentNum(it.getCommentNum() - 1);
                            DetailView2 view = getView();
                            if (view != null) {
                                view.showTweet(it);
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe9, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe9);
        Disposable subscribe10 = EventBus.getDefault()
                .toObservable(DeleteRepostEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        accept((DeleteRepostEvent) o);
                    }

                    public final void accept(DeleteRepostEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "event");
                        TweetBean it = getContainer().getTweetBean();
                        if (it != null && Intrinsics.areEqual(it.getTweetId(), event.getTweetId())) {
                            // Removing a repost lowers the repost count by one, the reverse of the
                            // repost handlers.
                            it.setRepostNum(it.getRepostNum() - 1);
                            DetailView2 view = getView();
                            if (view != null) {
                                view.showTweet(it);
                            }
                        }
                    }
                });
        Intrinsics.checkExpressionValueIsNotNull(subscribe10, "EventBus.getDefault().toObs…      }\n                }");
        addDisposable(subscribe10);
    }

    // Adult tweets of other users are hidden from non-adult users when the config switch is on.
    private final boolean isVisibleToUser() {
        // Checks each condition in order and returns true at the first that holds: the current
        // user is adult, the tweet is missing or not adult, or the tweet belongs to the current
        // user. Otherwise it returns false only when the content config and its nv config both
        // exist and switchVisibleDetail is set, so a missing config leaves the tweet visible.
        UserModel user = UserManager.INSTANCE.getCurrentUser();
        if (user != null && user.isAdult()) {
            return true;
        }
        TweetBean tweetBean = getContainer().getTweetBean();
        if (tweetBean == null || !tweetBean.isAdult()) {
            return true;
        }
        UserManager userManager = UserManager.INSTANCE;
        TweetBean tweetBean2 = getContainer().getTweetBean();
        if (userManager.isCurrentUser(tweetBean2 != null ? tweetBean2.getUserId() : null)) {
            return true;
        }
        ContentConfigBean config = ConfigRepository.INSTANCE.getContentConfig();
        if (config != null) {
            NvConfigBean nvConfig = config.getNvConfig();
            if (nvConfig != null && nvConfig.getSwitchVisibleDetail()) {
                return false;
            }
        }
        return true;
    }

    private final void notifyViewState(int status, Object... params) {
        // Player states are dropped entirely while the content is restricted, so the restricted
        // notice is not overwritten; the varargs array is passed on as a copy.
        if (isVisibleToUser()) {
            DetailView2 view = getView();
            if (view != null) {
                view.showPlayerState(status, Arrays.copyOf(params, params.length));
            }
        }
    }

    private final Map<String, Object> buildLogParams() {
        // Builds a new map on every call with container_type, sm_id, and an adult_content value
        // that BaseUserModel derives from the tweet's grade, which is null when there is no tweet.
        // TweetTrendLogBean.toParams then adds the data source's entries to the same map.
        // getTweetType and getDataSource make this throw if readIntent has not run.
        HashMap<String, Object> params = new HashMap<>();
        params.put("container_type", getTweetType());
        params.put("sm_id", getTweetId());
        Map<String, Object> map = params;
        BaseUserModel.Companion companion = BaseUserModel.CREATOR;
        TweetBean tweetBean = getContainer().getTweetBean();
        map.put("adult_content", companion.getAdultContentLogType(tweetBean != null ? Integer.valueOf(tweetBean.getGrade()) : null));
        TweetTrendLogBean.CREATOR.toParams((Map<String, Object>) params, getDataSource());
        return params;
    }

    private final void logPlayEvent(boolean isPlay) {
        // The action is "play" or "pause", and the page and source names come from the log page
        // provider.
        Map<String, Object> params = buildLogParams();
        String action = isPlay ? "play" : "pause";
        EventLogger.getInstance().logClick(getLogPageProvider().getCurrentPageName(), action, getLogPageProvider().getSourceName(), params);
    }

    private final void logLikeEvent() {
        // Because toggleLike calls this before sending the request, an unliked tweet logs "like"
        // and a liked one logs "unlike".
        Map<String, Object> params = buildLogParams();
        TweetBean tweetBean = getContainer().getTweetBean();
        String action = !MiscExtKt.orFalse(tweetBean != null ? Boolean.valueOf(tweetBean.isLiked()) : null) ? "like" : "unlike";
        EventLogger.getInstance().logClick(getLogPageProvider().getCurrentPageName(), action, getLogPageProvider().getSourceName(), params);
    }
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Single reflective descriptor for the tweetId property, which getTweetId indexes as
     * properties[0].
     */
    static final KProperty[] properties = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TweetDetailPresenter2.class), "tweetId", "getTweetId()Ljava/lang/String;"))};

    public TweetDetailPresenter2(LogPageProvider logParam) {
        // The Handler is created here on the constructing thread's looper, so construction has to
        // happen on a thread that has a Looper.
        super(logParam);
        Intrinsics.checkParameterIsNotNull(logParam, "logParam");
        this.logParam = logParam;
        this.handler = new Handler(this);
    }

}
