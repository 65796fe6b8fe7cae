/*
 * Applies one boolean through the subclass's applyToggle when run and reports success or the
 * caught SMAudioException to its nested ResultListener. That listener is a separate type from
 * SwitchTask's, despite having the same signature.
 */
package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;

public abstract class ToggleTask implements Runnable {
    private ResultListener listener;
    private boolean enable;

    public ToggleTask(boolean mEnable,ResultListener mAsyncTaskListener) {
        this.enable = mEnable;
        listener = mAsyncTaskListener;
    }


    @Override
    public void run() {
        AudioResult<Void> smAudioResult = new AudioResult<>();
        try {
            applyToggle(enable);
            smAudioResult.setSuccess(true);
        } catch (SMAudioException e) {
            // An SMAudioException becomes the result's error and success stays unset; other
            // exceptions leave run without calling the listener.
            smAudioResult.setError(e);
        }
        if (listener != null) listener.onResult(smAudioResult);
    }

    /**
     * Execute the asynchronous task.
     *
     * @throws SMAudioException If there is a problem executing the task.
     */
    protected abstract void applyToggle(boolean enable) throws SMAudioException;
     public interface ResultListener{
        void onResult(AudioResult<Void> result);
    }
}
