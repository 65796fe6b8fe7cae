/*
 * Span over a parsed link; a click passes its LinkSpan to the listener only when both are set. The
 * tag is public because HashTagUtils.toPlainText replaces the span's text with tag.href.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.view.View;

/**
 * 生成链接的Span
 */
public final class LinkTagSpan extends TagSpan {

    public XmlContentHandler.LinkSpan tag;
    private LinkTagListener listener;

    /**
     * Default colors, no tag or listener, so clicks do nothing.
     */
    public LinkTagSpan() {
        super(HashTagUtils.NORMAL_COLOR, HashTagUtils.PRESSED_COLOR);

    }

    public LinkTagSpan(XmlContentHandler.LinkSpan tag, LinkTagListener listener, int normalColor, int pressedColor) {
        super(normalColor, pressedColor);
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (tag != null && listener != null) {
            listener.onLinkClick(widget, tag);
        }
    }

    public interface LinkTagListener {
        void onLinkClick(View widget, XmlContentHandler.LinkSpan tag);
    }

}
