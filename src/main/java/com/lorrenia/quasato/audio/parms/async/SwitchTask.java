/*
 * Applies a single boolean through the subclass's applySwitch when run and passes an AudioResult
 * holding success or the caught SMAudioException to its nested ResultListener.
 */
package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;

public abstract class SwitchTask implements Runnable {
    private ResultListener listener;
    /**
     * Fixed at construction, so every run applies the same value and reusing the instance repeats
     * the same switch.
     */
    private boolean enable;

    public SwitchTask(boolean mEnable,ResultListener mAsyncTaskListener) {
        this.enable = mEnable;
        listener = mAsyncTaskListener;
    }


    @Override
    public void run() {
        AudioResult<Void> smAudioResult = new AudioResult<>();
        try {
            applySwitch(enable);
            smAudioResult.setSuccess(true);
        } catch (SMAudioException e) {
            smAudioResult.setError(e);
        }
        // Skipped when no listener was given.
        if (listener != null) listener.onResult(smAudioResult);
    }

    /**
     * Execute the asynchronous task.
     *
     * @throws SMAudioException If there is a problem executing the task.
     */
    protected abstract void applySwitch(boolean enable) throws SMAudioException;
     public interface ResultListener{
        void onResult(AudioResult<Void> result);
    }
}
