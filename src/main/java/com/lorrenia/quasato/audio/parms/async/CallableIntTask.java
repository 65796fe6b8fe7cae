/*
 * Callable that applies one int parameter through the subclass's applyParam and returns an
 * AudioResult holding success or the caught SMAudioException.
 */
package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;

import java.util.concurrent.Callable;

public abstract class CallableIntTask implements Callable {

    private int param;

    public CallableIntTask(int param) {
        this.param = param;
    }

    @Override
    public Object call() throws Exception {
        // call returns the same AudioResult as process, typed only as Object because the class
        // implements raw Callable.
        return process();
    }


    public AudioResult<Void> process() throws Exception {
        AudioResult<Void> smAudioResult = new AudioResult<>();
        try {
            applyParam(param);
            // Only SMAudioException becomes an error result; other exceptions escape both process
            // and call.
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
    protected abstract void applyParam(int param) throws SMAudioException;

}
