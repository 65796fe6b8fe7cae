/*
 * One-argument function object that wraps TweetActions.unlikeTweet and mirrors the like function,
 * so toggleLike can choose either one and invoke it with a tweet id. The name, owner and signature
 * getters describe the wrapped call for Kotlin reflection.
 */
package com.lorrenia.quasato.detail.presenter;

import io.reactivex.Observable;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.quasato.tweet.action.TweetActions;

final class UnlikeTweetFunction extends Lambda<Observable<BaseResponse2>> implements Function1<String, Observable<BaseResponse2>> {
    public static final UnlikeTweetFunction INSTANCE = new UnlikeTweetFunction();

    public final String getName() {
        return "unlikeTweet";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(TweetActions.class, "app_starmRelease");
    }

    @Override
    public final Observable<BaseResponse2> invoke(String tweetId) {
        // A null id throws here, with the message naming parameter p1, before unlikeTweet is
        // called.
        Intrinsics.checkParameterIsNotNull(tweetId, "p1");
        return TweetActions.unlikeTweet(tweetId);
    }

    public final String getSignature() {
        return "unlikeTweet(Ljava/lang/String;)Lio/reactivex/Observable;";
    }
    UnlikeTweetFunction() {
        // The arity given to Lambda is 1, matching invoke's single String parameter.
        super(1);
    }

}
