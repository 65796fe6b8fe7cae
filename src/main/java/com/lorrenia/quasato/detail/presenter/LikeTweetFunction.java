/*
 * One-argument function object that wraps TweetActions.likeTweet, so a caller can pick it or its
 * unlike counterpart at run time and invoke either one the same way with a tweet id. The name,
 * owner and signature getters describe the wrapped call for Kotlin reflection.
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

final class LikeTweetFunction extends Lambda<Observable<BaseResponse2>> implements Function1<String, Observable<BaseResponse2>> {
    public static final LikeTweetFunction INSTANCE = new LikeTweetFunction();

    public final String getName() {
        return "likeTweet";
    }

    public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinPackage(TweetActions.class, "app_starmRelease");
    }

    @Override
    public final Observable<BaseResponse2> invoke(String tweetId) {
        // A null id throws here, with the message naming parameter p1, before any request is
        // built.
        Intrinsics.checkParameterIsNotNull(tweetId, "p1");
        return TweetActions.likeTweet(tweetId);
    }

    public final String getSignature() {
        return "likeTweet(Ljava/lang/String;)Lio/reactivex/Observable;";
    }
    LikeTweetFunction() {
        // The arity given to Lambda is 1, matching the single String parameter of invoke.
        super(1);
    }

}
