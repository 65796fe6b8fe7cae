package com.lorrenia.quasato.audio;

/**
 * One note of a song's melody, handed to the engine together with the sentences to compute the
 * note information.
 */
public class SMMidiNote {
}
