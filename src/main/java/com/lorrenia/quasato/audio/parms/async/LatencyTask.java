/*
 * Applies a latency time in milliseconds through the subclass's applyLatency when run, then
 * reports success or the caught SMAudioException to its own ResultListener.
 */
package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;

public abstract class LatencyTask implements Runnable {
    private ResultListener listener;
    /**
     * Passed unchanged to applyLatency; no range check is made here, so zero or negative values
     * reach the subclass as given.
     */
    private int latencyTimeMs;

    public LatencyTask(int latencyTimeMs, ResultListener mAsyncTaskListener) {
        this.latencyTimeMs = latencyTimeMs;
        listener = mAsyncTaskListener;
    }


    @Override
    public void run() {
        AudioResult<Void> smAudioResult = new AudioResult<>();
        try {
            applyLatency(latencyTimeMs);
            smAudioResult.setSuccess(true);
        } catch (SMAudioException e) {
            smAudioResult.setError(e);
        }
        if (listener != null) listener.onResult(smAudioResult);
    }

    /**
     * Execute the asynchronous task.
     *
     * @throws SMAudioException If there is a problem executing the task.
     */
    protected abstract void applyLatency(int latencyTimeMs) throws SMAudioException;
     /**
      * Callback that receives the result on the thread that ran the task.
      */
     public interface ResultListener{
        void onResult(AudioResult<Void> result);
    }
}
