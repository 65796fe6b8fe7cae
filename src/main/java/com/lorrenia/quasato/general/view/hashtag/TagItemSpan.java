/*
 * Span over a parsed topic; a click passes its TopicSpan to the listener only when both are set.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.view.View;

public final class TagItemSpan extends TagSpan {

    private TagItemListener listener;
    private XmlContentHandler.TopicSpan tag;

    /**
     * Default colors from HashTagUtils but no tag or listener, so clicks on this span do nothing.
     */
    public TagItemSpan() {
        super(HashTagUtils.NORMAL_COLOR, HashTagUtils.PRESSED_COLOR);

    }

    public TagItemSpan(XmlContentHandler.TopicSpan tag, TagItemListener listener, int normalColor, int pressedColor) {
        super(normalColor, pressedColor);
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (tag != null && listener != null) {
            listener.onTagItemClick(widget, tag);
        }
    }


    public interface TagItemListener {
        void onTagItemClick(View widget, XmlContentHandler.TopicSpan tag);
    }
}
