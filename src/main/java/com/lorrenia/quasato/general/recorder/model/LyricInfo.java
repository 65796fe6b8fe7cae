package com.lorrenia.quasato.general.recorder.model;

/**
 * Timed lyrics, as {@link com.lorrenia.quasato.general.recorder.lyric.LyricInfo}, under the name
 * the party and live rooms use.
 */
public class LyricInfo extends com.lorrenia.quasato.general.recorder.lyric.LyricInfo {
}
