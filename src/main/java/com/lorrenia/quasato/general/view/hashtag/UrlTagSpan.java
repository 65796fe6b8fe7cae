/*
 * Span that carries a URL string and hands it to its listener on click; CategoryTagSpan builds on
 * it, and HashTagUtils uses that to open category links.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.text.TextPaint;
import android.view.View;

public class UrlTagSpan extends TagSpan {

    private String url;
    private UrlTagListener listener;

    public UrlTagSpan() {
        super(HashTagUtils.NORMAL_COLOR, HashTagUtils.PRESSED_COLOR);
    }

    /**
     * Uses the default colors from HashTagUtils.
     */
    public UrlTagSpan(String url, UrlTagListener listener) {
        this(url, listener, HashTagUtils.NORMAL_COLOR, HashTagUtils.PRESSED_COLOR);
        this.url = url;
        this.listener = listener;
    }

    public UrlTagSpan(String url, UrlTagListener listener, int normalColor, int pressedColor) {
        super(normalColor, pressedColor);
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setFakeBoldText(false);
    }

    @Override
    public void onClick(View widget) {
        // A null listener makes the click a no-op; the url is passed as stored, even if null.
        if (listener != null) {
            listener.onClick(widget, url);
        }
    }

    public interface UrlTagListener {
        void onClick(View widget, String url);
    }

}
