package com.lorrenia.quasato.audio.parms;

/**
 * Called with the singer's score.
 */
public interface IScoreCallback {
    void onScoreChanged(int sentenceIndex, int score);
}
