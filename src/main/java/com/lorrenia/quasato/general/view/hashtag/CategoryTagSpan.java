/*
 * UrlTagSpan subtype that HashTagUtils lays over "#name" category labels, with unchanged behavior.
 */
package com.lorrenia.quasato.general.view.hashtag;

public final class CategoryTagSpan extends UrlTagSpan {

    public CategoryTagSpan(String url, UrlTagListener listener, int normalColor, int pressedColor) {
        super(url, listener, normalColor, pressedColor);
    }

}
