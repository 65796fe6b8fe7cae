/*
 * One shared RxJava consumer that casts its argument to Throwable, checks it is non-null and
 * otherwise does nothing, so any error it receives is dropped.
 */
package com.lorrenia.quasato.detail.presenter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

final class ErrorIgnoreConsumer implements Consumer {
   public static final ErrorIgnoreConsumer INSTANCE = new ErrorIgnoreConsumer();

   @Override
   public void accept(Object o) {
      this.accept((Throwable)o);
   }

   public final void accept(Throwable it) {
      Intrinsics.checkParameterIsNotNull(it, "it");
   }
}
