/*
 * Underlined clickable span that forwards taps to the TermsListener's terms callback. The listener
 * must be non-null, since onClick calls it unchecked.
 */
package com.lorrenia.quasato.user.login;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class TermsClickSpan extends ClickableSpan {
   final RegisterPresenterImpl.TermsListener listener;

   TermsClickSpan(RegisterPresenterImpl.TermsListener listener) {
      this.listener = listener;
   }

   @Override
   public void onClick(View widget) {
      this.listener.onTermsClick();
   }

   @Override
   public void updateDrawState(TextPaint ds) {
      ds.setAntiAlias(true);
      ds.setUnderlineText(true);
   }
}
