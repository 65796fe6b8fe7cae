/*
 * Span over a user mention; a click hands the mention's id to the listener, only when tag and
 * listener are both set. The tag is public so HashTagUtils.toPlainText can rebuild mention markup
 * from it.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.view.View;

public class AtTagSpan extends TagSpan {
    public XmlContentHandler.AtSpan tag;
    private AtTagListener listener;

    public AtTagSpan() {
        super(HashTagUtils.NORMAL_COLOR, HashTagUtils.PRESSED_COLOR);
    }

    public AtTagSpan(XmlContentHandler.AtSpan tag, AtTagListener listener, int normalColor, int pressedColor) {
        super(normalColor, pressedColor);
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (listener != null && tag != null) {
            listener.onAtClick(widget, tag.id);
        }
    }

    public interface AtTagListener {
        void onAtClick(View widget, final String at);
    }

}
