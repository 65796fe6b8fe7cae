package com.lorrenia.quasato.trend.bean;

/**
 * A feed row showing the music (recording) of a post.
 */
public final class TrendMusicModel {
    public TrendMusicContainer music;
}
