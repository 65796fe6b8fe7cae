/*
 * Span over a parsed hashtag whose click passes the hashtag object to the listener; in
 * HashTagUtils that listener opens the hashtag's URL and logs its name.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.text.TextPaint;
import android.view.View;

public class HashTagSpan extends TagSpan {

    private XmlContentHandler.HashtagSpan hashTag;
    private HashTagListener listener;

    public HashTagSpan(XmlContentHandler.HashtagSpan hashTag, HashTagListener listener, int normalColor, int pressedColor) {
        super(normalColor, pressedColor);
        this.hashTag = hashTag;
        this.listener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setFakeBoldText(false);
    }

    @Override
    public void onClick(View widget) {
        // Without a listener the click is ignored; a null hashTag is still passed on, and the
        // HashTagUtils listener skips it.
        if (listener != null) {
            listener.onHashTagClick(widget, hashTag);
        }
    }

    public interface HashTagListener {
        void onHashTagClick(View widget, XmlContentHandler.HashtagSpan tag);
    }

}
