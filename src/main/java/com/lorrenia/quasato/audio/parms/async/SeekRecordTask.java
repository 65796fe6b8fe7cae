/*
 * Passes a seek time and a delay, both in milliseconds, to the subclass's executeWithDelay when
 * run, then reports success or the caught SMAudioException to the listener's onSeekResult.
 */
package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.SeekTaskListener;

public abstract class SeekRecordTask implements Runnable {
    private long seekTimeMs;
    /**
     * Stored under a different name from the constructor parameter delayTimeMsToRecord, but passed
     * through unchanged as the second argument.
     */
    private long delayTimeMs;
    private SeekTaskListener listener;

    public SeekRecordTask(long seekTimeMs, long delayTimeMsToRecord, SeekTaskListener asyncTaskListener) {
        this.seekTimeMs = seekTimeMs;
        this.delayTimeMs = delayTimeMsToRecord;
        listener = asyncTaskListener;
    }

    @Override
    public void run() {
        AudioResult<Void> smAudioResult = new AudioResult<>();
        try {
            executeWithDelay(seekTimeMs, delayTimeMs);
            smAudioResult.setSuccess(true);
        } catch (SMAudioException e) {
            smAudioResult.setError(e);
        }
        // A null listener means the result is discarded; the callback fires only if
        // executeWithDelay returns or throws SMAudioException.
        if (listener != null) listener.onSeekResult(smAudioResult);
    }

    /**
     * Execute the asynchronous task.
     *
     * @throws SMAudioException If there is a problem executing the task.
     */
    protected abstract void executeWithDelay(long seekTimeMs, long delayTimeMsToRecord) throws SMAudioException;

}
