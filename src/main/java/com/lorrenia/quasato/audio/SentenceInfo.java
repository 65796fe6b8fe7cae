package com.lorrenia.quasato.audio;

/**
 * One lyric sentence, handed to the engine together with the melody notes.
 */
public class SentenceInfo {
}
