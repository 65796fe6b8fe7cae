/*
 * Ignores each Boolean it receives; INSTANCE is one shared RxJava consumer, so a granted and a
 * denied permission result are handled alike.
 */
package com.lorrenia.quasato.test;

import io.reactivex.functions.Consumer;

final class PermissionGrantedConsumer implements Consumer<Boolean> {
   public static final PermissionGrantedConsumer INSTANCE;

   @Override
   public final void accept(Boolean it) {
      // The permission result is ignored.
   }

   static {
      PermissionGrantedConsumer consumer = new PermissionGrantedConsumer();
      INSTANCE = consumer;
   }
}
