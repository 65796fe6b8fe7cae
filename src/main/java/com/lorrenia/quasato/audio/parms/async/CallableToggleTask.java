/*
 * Callable that applies a boolean value through the subclass's applyEnable and returns an
 * AudioResult instead of calling a listener. The caller reads success or the SMAudioException from
 * the returned value.
 */
package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;

import java.util.concurrent.Callable;

public abstract class CallableToggleTask implements Callable {

    private boolean enable;

    public CallableToggleTask(boolean enable) {
        this.enable = enable;
    }

    @Override
    public Object call() throws Exception {
        return process();
    }


    public AudioResult<Void> process() throws Exception {
        AudioResult<Void> smAudioResult = new AudioResult<>();
        try {
            applyEnable(enable);
            // Reached only when applyEnable returns normally; exceptions other than
            // SMAudioException propagate out of call.
            smAudioResult.setSuccess(true);
        } catch (SMAudioException e) {
            smAudioResult.setError(e);
        }

        return smAudioResult;
    }

    /**
     * Execute the asynchronous task.
     *
     * @throws SMAudioException If there is a problem executing the task.
     */
    protected abstract void applyEnable(boolean enable) throws SMAudioException;

}
