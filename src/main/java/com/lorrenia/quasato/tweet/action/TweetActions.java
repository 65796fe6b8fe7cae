/*
 * Wraps each tweet operation (comment open or close, visibility, dislike, favorite, pin, like,
 * delete) around one call on the shared API client and adds a doOnNext step that posts a matching
 * event on the EventBus. The paired public methods such as likeTweet and unlikeTweet only fix the
 * boolean and delegate to one setter, so a change to a request or its event belongs in that
 * setter. An event is posted each time the returned observable emits a response, whatever that
 * response holds; an error emits nothing and posts nothing. The API client comes from a lazy value
 * filled through HttpClientProvider and is reused for every call.
 */
package com.lorrenia.quasato.tweet.action;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.utils.rxcache.EventBus;
import com.lorrenia.quasato.api.QuasaToApiClient;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Tweet 的点赞、收藏、置顶、评论开关、可见性、不感兴趣及删除等网络请求逻辑，
 * 请求成功后发送对应事件
 */
public final class TweetActions {

    /**
     * Kotlin property metadata describing the httpClient property that the Lazy below backs.
     */
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(
            Reflection.getOrCreateKotlinPackage(TweetActions.class, "app_starmRelease"), "httpClient",
            "getHttpClient()Lcom/lorrenia/quasato/api/HttpClient;"))};

    /**
     * Built once for the class; Kotlin's lazy without a mode argument is synchronized, so the
     * first successful provider result is cached and shared by all later calls.
     */
    private static final Lazy httpClient = LazyKt.lazy((Function0)
            (HttpClientProvider.INSTANCE));

    /**
     * Throws if tweetId is null, then delegates with true, which ends up as comment status 0.
     */
    public static final Observable<BaseResponse2> openComment(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setTweetCommentOpen(tweetId, true);
    }

    public static final Observable<BaseResponse2> closeComment(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setTweetCommentOpen(tweetId, false);
    }

    /**
     * Sends the comment-status change and, for each emitted response, posts
     * TweetCommentStatusEvent with status 0 when isCommentOpen is true and 1 when false; for
     * example closeComment("t1") posts status 1 for "t1".
     */
    public static final Observable<BaseResponse2> setTweetCommentOpen(
            String tweetId, boolean isCommentOpen) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        Observable<BaseResponse2> observable = getHttpClient().setTweetCommentStatus(tweetId,
                isCommentOpen).doOnNext((Consumer) (new Consumer() {
                    // The response is checked only for null; any non-null response, whatever its
                    // fields hold, still triggers the event.
                    public final void handleResponse(BaseResponse2 it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        EventBus.getInstance().post(new TweetCommentStatusEvent(tweetId,
                                isCommentOpen ? 0 : 1));
                    }

                    @Override
                    public void accept(Object o) {
                        handleResponse((BaseResponse2) o);
                    }
                }));
        // Throws if the built chain is null; the message string is only a label for that error.
        Intrinsics.checkExpressionValueIsNotNull(observable, "httpClient.setTweetComme\u2026US_CLOSED))\n            }");
        return observable;
    }

    public static final Observable<BaseResponse2> showTweet(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setTweetVisibility(tweetId, true);
    }

    public static final Observable<BaseResponse2> hideTweet(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setTweetVisibility(tweetId, false);
    }

    /**
     * isOtherShow true maps to status 0 and false to 1, so hideTweet("t1") posts
     * TweetVisibilityEvent("t1", 1) once the response arrives.
     */
    public static final Observable<BaseResponse2> setTweetVisibility(
            final String tweetId, final boolean isOtherShow) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        Observable<BaseResponse2> observable = getHttpClient().setPublicWithTweet(tweetId,
                isOtherShow).doOnNext((Consumer) (new Consumer() {
                    public final void handleResponse(BaseResponse2 it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        EventBus.getInstance().post(new TweetVisibilityEvent(tweetId,
                                isOtherShow ? 0 : 1));
                    }

                    @Override
                    public void accept(Object o) {
                        handleResponse((BaseResponse2) o);
                    }
                }));
        Intrinsics.checkExpressionValueIsNotNull(observable, "httpClient.setTweetVisit\u2026S_PRIVATE))\n            }");
        return observable;
    }

    /**
     * grade goes to the API unchanged, but the posted DislikeTweetEvent carries only the id, so
     * listeners cannot see the grade.
     */
    public static final Observable<BaseResponse2> dislikeTweet(final String tweetId, int grade) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        Observable<BaseResponse2> observable = getHttpClient().dislikeTweet(tweetId, grade).doOnNext((Consumer) (new Consumer() {
            public final void handleResponse(BaseResponse2 it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                EventBus.getInstance().post(new DislikeTweetEvent(tweetId));
            }

            @Override
            public void accept(Object o) {
                handleResponse((BaseResponse2) o);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(observable, "httpClient.dislikeTweet(\u2026t(tweetId))\n            }");
        return observable;
    }

    public static final Observable<BaseResponse2> favoriteTweet(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setFavoriteState(tweetId, true);
    }

    public static final Observable<BaseResponse2> unfavoriteTweet(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setFavoriteState(tweetId, false);
    }

    /**
     * Private and reached only through favoriteTweet and unfavoriteTweet, which check tweetId
     * first; the boolean is boxed for the client call and echoed unchanged into
     * FavoriteTweetEvent.
     */
    private static final Observable<BaseResponse2> setFavoriteState(
            final String tweetId, final boolean targetFavoriteState) {
        Observable<BaseResponse2> observable = getHttpClient().favoriteTweet(tweetId,
                Boolean.valueOf(targetFavoriteState)).doOnNext((Consumer) (new Consumer() {
                    public final void handleResponse(BaseResponse2 it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        EventBus.getInstance().post(new FavoriteTweetEvent(tweetId,
                                targetFavoriteState));
                    }

                    @Override
                    public void accept(Object o) {
                        handleResponse((BaseResponse2) o);
                    }
                }));
        Intrinsics.checkExpressionValueIsNotNull(observable, "httpClient.favoriteTweet\u2026riteState))\n            }");
        return observable;
    }

    public static final Observable<BaseResponse2> pinTweet(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setPinState(tweetId, true);
    }

    public static final Observable<BaseResponse2> unpinTweet(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setPinState(tweetId, false);
    }

    /**
     * Public, so unlike setFavoriteState it checks tweetId itself; targetPinState goes boxed to
     * setTweetTopStatus and unchanged into PinTweetEvent.
     */
    public static final Observable<BaseResponse2> setPinState(
            final String tweetId, final boolean targetPinState) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        Observable<BaseResponse2> observable = getHttpClient().setTweetTopStatus(tweetId,
                Boolean.valueOf(targetPinState)).doOnNext((Consumer) (new Consumer() {
                    public final void handleResponse(BaseResponse2 it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        EventBus.getInstance().post(new PinTweetEvent(tweetId,
                                targetPinState));
                    }

                    @Override
                    public void accept(Object o) {
                        handleResponse((BaseResponse2) o);
                    }
                }));
        Intrinsics.checkExpressionValueIsNotNull(observable, "httpClient.pinOrUnpinWit\u2026tPinState))\n            }");
        return observable;
    }

    public static final Observable<BaseResponse2> likeTweet(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setLikeState(tweetId, true);
    }

    public static final Observable<BaseResponse2> unlikeTweet(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        return setLikeState(tweetId, false);
    }

    /**
     * Same pattern as setPinState: the boxed flag goes to setTweetLikeStatus and the same flag is
     * posted in LikeTweetEvent.
     */
    public static final Observable<BaseResponse2> setLikeState(
            final String tweetId, final boolean targetLikeState) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        Observable<BaseResponse2> observable = getHttpClient().setTweetLikeStatus(tweetId,
                Boolean.valueOf(targetLikeState)).doOnNext((Consumer) (new Consumer() {
                    public final void handleResponse(BaseResponse2 it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        EventBus.getInstance().post(new LikeTweetEvent(tweetId,
                                targetLikeState));
                    }

                    @Override
                    public void accept(Object o) {
                        handleResponse((BaseResponse2) o);
                    }
                }));
        Intrinsics.checkExpressionValueIsNotNull(observable, "httpClient.likeOrUnlikeW\u2026LikeState))\n            }");
        return observable;
    }

    /**
     * Once the delete call emits a response, posts DeleteTweetEvent carrying the same id; there is
     * no flag because this operation has no reverse here.
     */
    public static final Observable<BaseResponse2> deleteTweet(String tweetId) {
        Intrinsics.checkParameterIsNotNull(tweetId, "tweetId");
        Observable<BaseResponse2> observable = getHttpClient().deleteTweet(tweetId).doOnNext((Consumer) (new Consumer() {
            public final void handleResponse(BaseResponse2 it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                EventBus.getInstance().post(new DeleteTweetEvent(tweetId));
            }

            @Override
            public void accept(Object o) {
                handleResponse((BaseResponse2) o);
            }
        }));
        Intrinsics.checkExpressionValueIsNotNull(observable, "httpClient.deleteTweet(t\u2026t(tweetId))\n            }");
        return observable;
    }

    /**
     * The first call runs HttpClientProvider, which throws if the application component is null;
     * later calls return the cached client.
     */
    public static final QuasaToApiClient getHttpClient() {
        Lazy lazy = httpClient;
        KProperty property = delegatedProperties[0];
        return (QuasaToApiClient) lazy.getValue();
    }
}
