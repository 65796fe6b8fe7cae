package com.lorrenia.quasato.general.span;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span of a chat message (a user's name, a mention) that also takes a long press;
 * the room's touch handling calls {@link #onLongClick} when a press on it lasts.
 */
public abstract class LinkClickSpan extends ClickableSpan {

    /** A long press on the span; it does nothing unless overridden. */
    public void onLongClick(View view) {
    }
}
