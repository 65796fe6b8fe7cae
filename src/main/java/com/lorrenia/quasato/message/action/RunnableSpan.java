package com.lorrenia.quasato.message.action;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Runs the given Runnable when the spanned text is tapped.
 */
public class RunnableSpan extends ClickableSpan {
    private Runnable runnable;

    public RunnableSpan (Runnable runnable){
        this.runnable = runnable;
    }

    public RunnableSpan () {

    }

    // Leaves the text's own style: no link colour and no underline.
    @Override
    public void updateDrawState(TextPaint ds) {
    }


    @Override
    public void onClick(View widget) {
        // The runnable comes only from the one-argument constructor; the no-argument one leaves it
        // null.
        runnable.run();
    }
}
