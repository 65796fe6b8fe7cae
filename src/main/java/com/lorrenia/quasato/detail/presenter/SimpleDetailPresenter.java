/*
 * Declares a final presenter that takes all its behavior from SimpleDetailBasePresenter and adds
 * only an empty Companion, whose public constructor takes a marker argument and delegates to the
 * private one.
 */
package com.lorrenia.quasato.detail.presenter;

import com.lorrenia.quasato.detail.contract.SimpleDetailBasePresenter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SimpleDetailPresenter extends SimpleDetailBasePresenter {
   public static final SimpleDetailPresenter.Companion Companion = new SimpleDetailPresenter.Companion((DefaultConstructorMarker)null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
