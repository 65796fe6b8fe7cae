/*
 * Discards every Throwable it receives; INSTANCE is one shared RxJava error consumer for
 * subscribers that want errors swallowed.
 */
package com.lorrenia.quasato.test;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer<Throwable> {
   public static final ErrorConsumer INSTANCE;

   @Override
   public final void accept(Throwable it) {
      // Permission request errors are ignored.
   }

   static {
      ErrorConsumer consumer = new ErrorConsumer();
      INSTANCE = consumer;
   }
}
