/*
 * Ignores every click; INSTANCE is one shared listener, and attaching it makes a view clickable
 * without any effect.
 */
package com.lorrenia.quasato.test;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
   public static final NoOpClickListener INSTANCE;

   @Override
   public final void onClick(View it) {
      // The pause button has no action yet.
   }

   static {
      NoOpClickListener listener = new NoOpClickListener();
      INSTANCE = listener;
   }
}
