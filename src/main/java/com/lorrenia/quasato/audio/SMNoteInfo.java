package com.lorrenia.quasato.audio;

/**
 * Note information that the engine computes from the lyric sentences and the melody notes.
 */
public class SMNoteInfo {
}
