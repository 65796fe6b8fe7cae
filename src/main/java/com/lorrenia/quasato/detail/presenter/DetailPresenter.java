/*
 * Drives the tweet detail screen. It reads the tweet id, log source, recording id and add-comment
 * flag lazily from the launching Intent, loads the tweet, flips likes and keeps the view's
 * counters in step with event-bus events. readIntent stores any container passed in the intent and
 * subscribes to the events. loadTweet then shows that container at once and follows it with a
 * fresh copy fetched by id. The shared tweetContainer is read by isValid, toggleLike, logLikeClick
 * and the container-type getter, and is replaced whenever a fetched copy arrives.
 */
package com.lorrenia.quasato.detail.presenter;

import android.content.Intent;
import android.os.Parcelable;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.log.interfaces.LogPageProvider;
import com.lorrenia.framework.network.kit.ApiObserver;
import com.lorrenia.framework.utils.extensions.MiscExtKt;
import com.lorrenia.framework.utils.rxcache.CacheTransformers;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.api.HttpClient;
import com.lorrenia.quasato.detail.contract.DetailPresenterBase;
import com.lorrenia.quasato.detail.contract.DetailView;
import com.lorrenia.quasato.detail.event.CommentDeleteEvent;
import com.lorrenia.quasato.detail.event.CommentSendEvent;
import com.lorrenia.quasato.detail.event.DeleteRepostEvent;
import com.lorrenia.quasato.detail.event.FastRepostEvent;
import com.lorrenia.quasato.detail.model.Comment;
import com.lorrenia.quasato.event.RepostTweetEvent;
import com.lorrenia.quasato.tweet.action.LikeTweetEvent;
import com.lorrenia.quasato.tweet.action.TweetActions;
import com.lorrenia.quasato.share.model.ShareEvent;
import com.lorrenia.quasato.tweet.draft.TweetDraft;
import com.lorrenia.quasato.tweet.model.TweetBean;
import com.lorrenia.quasato.tweet.model.TweetContainerBean;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class DetailPresenter extends DetailPresenterBase {

    /**
     * Starts as whatever "extra_tweet_container" held, or null. The network result in loadTweet
     * overwrites it.
     */
    private TweetContainerBean tweetContainer;
    /**
     * Each Lazy runs its getter lambda on the first read and returns the cached value afterwards.
     * Intent-backed values therefore reflect the intent as it was at that first read.
     */
    private final Lazy httpClient$delegate;
    private final Lazy containerType$delegate;
    private final Lazy dataSource$delegate;
    private final Lazy tweetId$delegate;
    private final Lazy recordingId$delegate;
    private final Lazy addComment$delegate;
    /**
     * Guards loadTweet so the concat pipeline is subscribed only once per presenter.
     */
    private boolean loadStarted;

    /**
     * Property references indexed 0 to 5 in the same order as the six lazy getters below, each of
     * which reads its own slot.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]
            {
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DetailPresenter.class), "httpClient",
                            "getHttpClient()Lcom/lorrenia/quasato/api/HttpClient;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DetailPresenter.class), "containerType",
                            "getContainerType()Ljava/lang/String;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DetailPresenter.class), "dataSource",
                            "getDataSource()Lcom/lorrenia/quasato/tweet/model/TweetTrendLogBean;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DetailPresenter.class), "tweetId",
                            "getTweetId()Ljava/lang/String;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DetailPresenter.class), "recordingId",
                            "getRecordingId()Ljava/lang/String;")),
                    Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(DetailPresenter.class), "addComment",
                            "getAddComment()Z"))
            };

    /**
     * Only creates the lazy holders; no intent extra or container is read until a getter is first
     * called.
     */
    public DetailPresenter(LogPageProvider logParam) {
        super(logParam);
        this.httpClient$delegate = LazyKt.lazy(HttpClientFactory.INSTANCE);
        this.containerType$delegate = LazyKt.lazy(new ContainerTypeGetter());
        this.dataSource$delegate = LazyKt.lazy(new DataSourceGetter());
        this.tweetId$delegate = LazyKt.lazy(new TweetIdGetter());
        this.recordingId$delegate = LazyKt.lazy(new RecordingIdGetter());
        this.addComment$delegate = LazyKt.lazy(new AddCommentGetter());
    }

    public void setTweetContainer(TweetContainerBean tweetContainer) {
        this.tweetContainer = tweetContainer;
    }

    @Override
    public TweetContainerBean getTweetContainer() {
        return this.tweetContainer;
    }

    /**
     * Only the exact string extra "true" counts; a missing extra or any other text gives false.
     */
    @Override
    public boolean isFromNotification() {
        return Intrinsics.areEqual(this.getIntent().getStringExtra("from_notification"), "true");
    }

    /**
     * The container must be stored before the events are subscribed. Calling readIntent before
     * loadTweet lets the first concat source emit that container.
     */
    @Override
    public void readIntent(Intent intent) {
        Intrinsics.checkParameterIsNotNull(intent, "intent");
        super.readIntent(intent);
        this.setTweetContainer((TweetContainerBean) this.getIntent()
                .getParcelableExtra("extra_tweet_container"));
        this.subscribeEvents();
    }

    /**
     * The base loadTweet runs on every call, but the fetch pipeline is built only the first time.
     */
    @Override
    public void loadTweet() {
        super.loadTweet();
        if (!this.loadStarted) {
            // concat subscribes to the network source only after the local source completes, so
            // the view can get showTweet twice: first with the intent's container, then with the
            // fetched one.
            Observable observable = Observable.concat(
                    Observable.create(new ObservableOnSubscribe() {
                @Override
                public final void subscribe(ObservableEmitter emitter) {
                    Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                    // Read at subscribe time, not when the pipeline is built. With no container,
                    // the source just completes and concat goes straight to the fetch.
                    TweetContainerBean it = DetailPresenter.this.getTweetContainer();
                    if (it != null) {
                        emitter.onNext(it);
                    }

                    emitter.onComplete();
                }
            }),
                    this.getHttpClient()
                            .getApiService()
                            .getTweet(this.getTweetId())
                            .doOnNext(new Consumer() {
                                // Runs upstream of the compose step, so the fetched container is
                                // stored before onSuccess gives it to the view, and isValid or
                                // toggleLike already see the new copy.
                                @Override
                                public void accept(Object container) {
                                    this.applyContainer((TweetContainerBean) container);
                                }

                                public final void applyContainer(TweetContainerBean it) {
                                    Intrinsics.checkParameterIsNotNull(it, "it");
                                    DetailPresenter.this.setTweetContainer(it);
                                }
                            }).compose(CacheTransformers.getIoToMainTransformer()));
            observable.subscribe(new ApiObserver<TweetContainerBean>() {
                @Override
                public void onSuccess(TweetContainerBean model) {
                    Intrinsics.checkParameterIsNotNull(model, "model");
                    TweetContainerBean it = model;
                    // The view may be detached (null), in which case the result is dropped but
                    // tweetContainer has still been updated.
                    DetailView view = DetailPresenter.this.getMvpView();
                    if (view != null) {
                        view.showTweet(it);
                    }

                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onFailure(int code, String message) {
                    // Only failure code 5001 reaches the view, with a null message shown as "".
                    // Other codes, network errors and onFinish leave the screen unchanged.
                    if (code == 5001) {
                        DetailView view = DetailPresenter.this.getMvpView();
                        if (view != null) {
                            view.showError(message == null ? "" : message);
                        }
                    }

                }

                @Override
                public void onNetworkError() {
                }
            });
            // Set after subscribe, which returns before the network result arrives, so later calls
            // skip the fetch even while it is still pending.
            this.loadStarted = true;
        }
    }

    /**
     * Valid unless the tweet or the tweet it reposts carries a false valid flag. A missing
     * container, tweet or repost counts as valid. For example, a valid tweet that reposts an
     * invalid one gives false.
     */
    @Override
    public boolean isValid() {
        TweetContainerBean container = this.getTweetContainer();
        TweetBean tweet;
        boolean isValid;
        if (container != null && (tweet = container.getTweetBean()) != null) {
            isValid = tweet.getValid();
        } else {
            isValid = true;
        }

        if (isValid) {
            container = this.getTweetContainer();
            TweetBean repost;
            if (container != null && (tweet = container.getTweetBean()) != null
                    && (repost = tweet.getRepost()) != null) {
                isValid = repost.getValid();
            } else {
                isValid = true;
            }

            if (isValid) {
                return true;
            }
        }

        return false;
    }

    /**
     * Flips the like locally before the request is sent. The current flag picks the direction: not
     * liked leads to setLiked(true) and likeTweet, liked leads to setLiked(false) and unlikeTweet.
     */
    @Override
    public void toggleLike() {
        // Builds the same params map as logLikeClick: the tweet id, the container type defaulting
        // to "sm", and the fields that TweetTrendLogBean.CREATOR.toParams adds from the data
        // source.
        HashMap<String, Object> params = new HashMap<>();
        params.put("sm_id", this.getTweetId());
        String containerType = this.getContainerType();
        if (containerType == null) {
            containerType = "sm";
        }

        params.put("container_type", containerType);
        TweetTrendLogBean.CREATOR.toParams(params, this.getDataSource());
        LikeCallback callback = new LikeCallback();
        TweetContainerBean container = this.getTweetContainer();
        TweetBean tweet;
        if (container != null) {
            tweet = container.getTweetBean();
        } else {
            tweet = null;
        }

        Observable likeObservable;
        // A missing container or tweet gives null here, which goes through orFalse, and a request
        // is still sent for getTweetId.
        if (!MiscExtKt.orFalse(tweet != null ? tweet.isLiked() : null)) {
            container = this.getTweetContainer();
            if (container != null) {
                tweet = container.getTweetBean();
                if (tweet != null) {
                    tweet.setLiked(true);
                }
            }

            likeObservable = TweetActions.likeTweet(this.getTweetId());
        } else {
            container = this.getTweetContainer();
            if (container != null) {
                tweet = container.getTweetBean();
                if (tweet != null) {
                    tweet.setLiked(false);
                }
            }

            likeObservable = TweetActions.unlikeTweet(this.getTweetId());
        }

        DetailView view = this.getMvpView();
        if (view != null) {
            // Called with true in both directions, so the argument does not carry the new liked
            // state.
            view.updateLikeState(true);
        }

        // LikeCallback ignores every outcome, so nothing here reacts to the server's reply.
        likeObservable.compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(callback);
    }

    /**
     * The label names the action about to happen ("like" while not liked), so this must run before
     * toggleLike flips the flag; called afterwards, it would log the opposite action.
     */
    @Override
    public void logLikeClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sm_id", this.getTweetId());
        String containerType = this.getContainerType();
        if (containerType == null) {
            containerType = "sm";
        }

        params.put("container_type", containerType);
        TweetTrendLogBean.CREATOR.toParams(params, this.getDataSource());
        TweetContainerBean container = this.getTweetContainer();
        TweetBean tweet;
        if (container != null) {
            tweet = container.getTweetBean();
        } else {
            tweet = null;
        }

        String liked;
        if (!MiscExtKt.orFalse(tweet != null ? tweet.isLiked() : null)) {
            liked = "like";
        } else {
            liked = "unlike";
        }

        // The page name and source come from the base class's log params, and the params map is
        // attached to the click.
        EventLogger.getInstance().logClick(this.getLogParams().getPageName(), liked,
                this.getLogParams().getPageSource(), params);
    }

    /**
     * Registers seven event-bus subscriptions and hands each Disposable to addDisposable. Except
     * for ShareEvent, every handler acts only when the event's tweet id equals getTweetId.
     */
    private final void subscribeEvents() {
        Disposable disposable = EventBus.getInstance()
                .observe(ShareEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        this.handle((ShareEvent) event);
                    }

                    // Any ShareEvent closes the screen, whatever tweet it concerns.
                    public final void handle(ShareEvent event) {
                        Intrinsics.checkParameterIsNotNull(event, "<anonymous parameter 0>");
                        DetailView view = DetailPresenter.this.getMvpView();
                        if (view != null) {
                            view.finish();
                        }
                    }
                });
        this.addDisposable(disposable);
        disposable = EventBus.getInstance()
                .observe(LikeTweetEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        this.handle((LikeTweetEvent) event);
                    }

                    // Passes the event's liked value to the view rather than reading
                    // tweetContainer.
                    public final void handle(LikeTweetEvent it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(DetailPresenter.this.getTweetId(),
                                it.getTweetId())) {
                            DetailView view = DetailPresenter.this.getMvpView();
                            if (view != null) {
                                view.onLikeChanged(it.getLiked());
                            }
                        }

                    }
                });
        this.addDisposable(disposable);
        disposable = EventBus.getInstance()
                .observe(CommentSendEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        this.handle((CommentSendEvent) event);
                    }

                    // getTweetId never returns null (it falls back to ""), so a null commentBean
                    // yields null here and never matches.
                    public final void handle(CommentSendEvent it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        String tweetId = DetailPresenter.this.getTweetId();
                        Comment comment = it.getCommentBean();
                        if (Intrinsics.areEqual(tweetId, comment != null ?
                                comment.getTweetId() :
                                null)) {
                            DetailView view = DetailPresenter.this.getMvpView();
                            if (view != null) {
                                // false is sent for a new comment, and true for a deletion in the
                                // next handler.
                                view.onCommentChanged(false);
                            }
                        }

                    }
                });
        this.addDisposable(disposable);
        disposable = EventBus.getInstance()
                .observe(CommentDeleteEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        this.handle((CommentDeleteEvent) event);
                    }

                    public final void handle(CommentDeleteEvent it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(DetailPresenter.this.getTweetId(),
                                it.getTweetId())) {
                            DetailView view = DetailPresenter.this.getMvpView();
                            if (view != null) {
                                view.onCommentChanged(true);
                            }
                        }

                    }
                });
        this.addDisposable(disposable);
        disposable = EventBus.getInstance()
                .observe(RepostTweetEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        this.handle((RepostTweetEvent) event);
                    }

                    // The match uses the draft composer's repostId, meaning the tweet being
                    // reposted. A missing draft or composer gives null and never matches the
                    // non-null tweet id.
                    public final void handle(RepostTweetEvent it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        String tweetId = DetailPresenter.this.getTweetId();
                        TweetDraft draft = it.getDraft();
                        TweetDraft.DraftComposer composer;
                        String repostId;
                        if (draft != null && (composer = draft.getComposer()) != null) {
                            repostId = composer.getRepostId();
                        } else {
                            repostId = null;
                        }

                        if (Intrinsics.areEqual(tweetId,
                                repostId)) {
                            DetailView view = DetailPresenter.this.getMvpView();
                            if (view != null) {
                                view.onRepostChanged(false);
                            }

                            // The draft is non-null here, since a match needs a non-null repostId,
                            // which only exists when draft and composer are present.
                            TweetDraft.DraftComposer repostComposer = it.getDraft().getComposer();
                            // A repost with commentFlag 1 also counts as a comment, so the comment
                            // state is refreshed as well as the repost state.
                            if (repostComposer != null && repostComposer.getCommentFlag() == 1) {
                                DetailView commentView = DetailPresenter.this.getMvpView();
                                if (commentView != null) {
                                    commentView.onCommentChanged(false);
                                }
                            }
                        }

                    }
                });
        this.addDisposable(disposable);
        disposable = EventBus.getInstance()
                .observe(FastRepostEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        this.handle((FastRepostEvent) event);
                    }

                    public final void handle(FastRepostEvent it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(DetailPresenter.this.getTweetId(),
                                it.getTweetId())) {
                            DetailView view = DetailPresenter.this.getMvpView();
                            if (view != null) {
                                view.onRepostChanged(false);
                            }
                        }

                    }
                });
        this.addDisposable(disposable);
        disposable = EventBus.getInstance()
                .observe(DeleteRepostEvent.class)
                .compose(CacheTransformers.getIoToMainTransformer())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object event) {
                        this.handle((DeleteRepostEvent) event);
                    }

                    // Deleting a repost sends true, while RepostTweetEvent and FastRepostEvent
                    // send false.
                    public final void handle(DeleteRepostEvent it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        if (Intrinsics.areEqual(DetailPresenter.this.getTweetId(),
                                it.getTweetId())) {
                            DetailView view = DetailPresenter.this.getMvpView();
                            if (view != null) {
                                view.onRepostChanged(true);
                            }
                        }

                    }
                });
        this.addDisposable(disposable);
    }

    /**
     * The first call runs HttpClientFactory.INSTANCE, and later calls reuse that client.
     */
    private final HttpClient getHttpClient() {
        Lazy lazy = this.httpClient$delegate;
        KProperty property = $$delegatedProperties[0];
        return (HttpClient) lazy.getValue();
    }

    /**
     * Computed from tweetContainer on the first call and cached. If that call happens before any
     * container is set, null sticks for the presenter's life, and the like params fall back to
     * "sm".
     */
    @Override
    public String getContainerType() {
        Lazy lazy = this.containerType$delegate;
        KProperty property = $$delegatedProperties[1];
        return (String) lazy.getValue();
    }

    /**
     * Null when "key_tweet_log_params" is missing or not a TweetTrendLogBean.
     */
    @Override
    public TweetTrendLogBean getDataSource() {
        Lazy lazy = this.dataSource$delegate;
        KProperty property = $$delegatedProperties[2];
        return (TweetTrendLogBean) lazy.getValue();
    }

    /**
     * Cached "sm_id" extra; it is "" rather than null when the extra is absent, which keeps every
     * id comparison null-safe.
     */
    @Override
    public String getTweetId() {
        Lazy lazy = this.tweetId$delegate;
        KProperty property = $$delegatedProperties[3];
        return (String) lazy.getValue();
    }

    @Override
    public String getRecordingId() {
        Lazy lazy = this.recordingId$delegate;
        KProperty property = $$delegatedProperties[4];
        return (String) lazy.getValue();
    }

    /**
     * The lambda returns a boolean, which is stored boxed and unboxed here.
     */
    @Override
    public boolean getAddComment() {
        Lazy lazy = this.addComment$delegate;
        KProperty property = $$delegatedProperties[5];
        return (Boolean) lazy.getValue();
    }

    /* **********************************************
     * *             Invoke Functions               *
     * ********************************************** **/

    private final class ContainerTypeGetter extends Lambda implements Function0 {

        ContainerTypeGetter() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.compute();
        }

        /**
         * A "repost" tweet yields "repost_" plus the inner tweet's type, so a repost of a "video"
         * tweet gives "repost_video". Any other tweet gives its own type, and a missing container
         * or tweet gives null.
         */
        public final String compute() {
            TweetContainerBean bean = DetailPresenter.this.getTweetContainer();
            TweetBean tweet;
            String tweetType;
            if (bean != null && (tweet = bean.getTweetBean()) != null) {
                tweetType = tweet.getTweetType();
            } else {
                tweetType = null;
            }

            String result = null;
            if (Intrinsics.areEqual((Object) tweetType, (Object) "repost")) {
                StringBuilder builder = new StringBuilder().append("repost_");
                bean = DetailPresenter.this.getTweetContainer();
                if (bean != null) {
                    tweet = bean.getTweetBean();
                    if (tweet != null) {
                        TweetBean repost = tweet.getRepost();
                        if (repost != null) {
                            result = repost.getTweetType();
                        }
                    }
                }

                // A missing repost leaves result null, and StringBuilder appends it as text,
                // giving "repost_null".
                return builder.append(result).toString();
            } else {
                bean = DetailPresenter.this.getTweetContainer();
                if (bean != null) {
                    tweet = bean.getTweetBean();
                    if (tweet != null) {
                        result = tweet.getTweetType();
                    }
                }

                return result;
            }
        }

    }

    private final class DataSourceGetter extends Lambda implements Function0 {

        DataSourceGetter() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.compute();
        }

        public final TweetTrendLogBean compute() {
            Parcelable parcelable = DetailPresenter.this.getIntent().getParcelableExtra(
                    "key_tweet_log_params");
            // A wrong-type parcelable is treated like an absent one instead of failing the cast.
            if (!(parcelable instanceof TweetTrendLogBean)) {
                parcelable = null;
            }

            return (TweetTrendLogBean) parcelable;
        }

    }

    private final class TweetIdGetter extends Lambda implements Function0 {

        TweetIdGetter() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.compute();
        }

        public final String compute() {
            String tweetId = DetailPresenter.this.getIntent().getStringExtra("sm_id");

            return tweetId != null ? tweetId : "";
        }

    }

    private final class RecordingIdGetter extends Lambda implements Function0 {

        RecordingIdGetter() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.compute();
        }

        public final String compute() {
            // May be null; no default is applied, unlike the tweet id.
            return DetailPresenter.this.getIntent().getStringExtra("recordingId");
        }

    }

    private final class AddCommentGetter extends Lambda implements Function0 {

        AddCommentGetter() {
            super(0);
        }

        @Override
        public Object invoke() {
            return this.compute();
        }

        // The flag may arrive either as a boolean extra or as the string "true".
        public final boolean compute() {
            // The boolean extra is read first, and a string extra equal to "true" is enough when
            // it is false or absent.
            return DetailPresenter.this.getIntent().getBooleanExtra("add_comment", false)
                    || Intrinsics.areEqual(DetailPresenter.this.getIntent().getStringExtra("add_comment"), "true");
        }

    }
}
