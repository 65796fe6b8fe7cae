package com.lorrenia.quasato.general.util;

import android.view.View;

/**
 * A {@link com.lorrenia.quasato.general.span.LinkClickSpan} whose long press comes as
 * {@link #onLinkClick}.
 */
public abstract class LinkClickSpan extends com.lorrenia.quasato.general.span.LinkClickSpan {

    @Override
    public void onLongClick(View view) {
        onLinkClick(view);
    }

    /** A long press on the span; it does nothing unless overridden. */
    public void onLinkClick(View view) {
    }
}
