package com.lorrenia.quasato.general.text;

/**
 * A {@link com.lorrenia.quasato.general.span.LinkClickSpan} under the name the live room's
 * mentions use.
 */
public abstract class LinkClickSpan extends com.lorrenia.quasato.general.span.LinkClickSpan {
}
