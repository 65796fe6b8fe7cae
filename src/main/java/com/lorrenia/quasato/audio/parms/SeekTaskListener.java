package com.lorrenia.quasato.audio.parms;

/**
 * Told when a posted seek has run.
 */
public interface SeekTaskListener {
    void onSeekResult(AudioResult<Void> result);
}
