/*
 * Carries the hashtag and mention listeners and the two tag colors that
 * HashTagUtils.buildSpannable passes to XmlContentHandler.fromXml. The no-arg constructor leaves
 * both listeners null and both colors 0.
 */
package com.lorrenia.quasato.general.view.hashtag;

public final class HashTagConfig {

    public HashTagSpan.HashTagListener hashTagListener;
    public AtTagSpan.AtTagListener atTagListener;
    public Integer normalTagColor = 0;
    public Integer pressedTagColor = 0;

    public HashTagConfig(HashTagSpan.HashTagListener hashTagListener, AtTagSpan.AtTagListener atTagListener, Integer normalTagColor, Integer pressedTagColor) {
        this.hashTagListener = hashTagListener;
        this.atTagListener = atTagListener;
        this.normalTagColor = normalTagColor;
        this.pressedTagColor = pressedTagColor;
    }

    public HashTagConfig() {

    }

}
