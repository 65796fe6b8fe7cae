/*
 * A zero-argument Kotlin function whose invoke builds a new KtvFragmentFactory on each call.
 * EntertainmentPagerAdapter wraps INSTANCE in LazyKt.lazy, so there it runs once per adapter.
 */
package com.lorrenia.quasato.adapter;

import com.lorrenia.quasato.ktv.factory.KtvFragmentFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class KtvRepositoryProvider extends Lambda implements Function0 {
   public static final KtvRepositoryProvider INSTANCE = new KtvRepositoryProvider();


   KtvRepositoryProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.create();
   }

   public final KtvFragmentFactory create() {
      return new KtvFragmentFactory();
   }
}
