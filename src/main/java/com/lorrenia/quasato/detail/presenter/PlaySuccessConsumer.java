/*
 * One shared RxJava consumer that, for each BaseResponse2 it receives, checks the value is
 * non-null and then calls prepare() on the global player from PlayerManagerHolder.
 */
package com.lorrenia.quasato.detail.presenter;

import com.lorrenia.framework.network.converter.BaseResponse2;
import com.lorrenia.quasato.player.PlayerManagerHolder;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class PlaySuccessConsumer implements Consumer {
   public static final PlaySuccessConsumer INSTANCE = new PlaySuccessConsumer();

   @Override
   public void accept(Object o) {
      this.accept((BaseResponse2)o);
   }

   public final void accept(BaseResponse2 it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
      PlayerManagerHolder.getPlayerManager().prepare();
   }
}
