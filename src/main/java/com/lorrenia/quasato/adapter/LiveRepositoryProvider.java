/*
 * A zero-argument Kotlin function whose invoke builds a new LiveFragmentProvider on each call.
 * EntertainmentPagerAdapter wraps INSTANCE in LazyKt.lazy, so there it runs once per adapter.
 */
package com.lorrenia.quasato.adapter;

import com.lorrenia.quasato.live.fragment2.LiveFragmentProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class LiveRepositoryProvider extends Lambda implements Function0 {
   public static final LiveRepositoryProvider INSTANCE = new LiveRepositoryProvider();


   LiveRepositoryProvider() {
      super(0);
   }

   @Override
   public Object invoke() {
      return this.create();
   }

   public final LiveFragmentProvider create() {
      return new LiveFragmentProvider();
   }
}
