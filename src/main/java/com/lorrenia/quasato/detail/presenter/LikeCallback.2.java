package com.lorrenia.quasato.detail.presenter;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.framework.network.kit.ApiObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer for like and unlike requests. Every callback ignores its input, so the user sees no
 * result or failure.
 */
public final class LikeCallback extends ApiObserver<BaseResponse2> {
   LikeCallback() {
   }

   @Override
   public void onFinish() {
   }

   @Override
   public void onFailure(int code, String message) {
   }

   @Override
   public void onNetworkError() {
   }

   @Override
   public void onSuccess(BaseResponse2 response) {
      Intrinsics.checkParameterIsNotNull(response, "response");
   }
}
