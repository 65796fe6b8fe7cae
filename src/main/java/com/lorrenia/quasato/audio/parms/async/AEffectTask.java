/*
 * Runs one audio effect on whichever thread calls run and passes the outcome to a listener. A
 * subclass supplies applyEffect. run hands it the effect type and parameter given at construction,
 * then wraps the outcome in an AudioResult that holds either success or the caught
 * SMAudioException.
 */
package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.effect.EffectType;
import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.effect.AEParam;

public abstract class AEffectTask implements Runnable {
    private ResultListener listener;
    private AEParam effectParam;
    private EffectType audioEffect;

    public AEffectTask(EffectType mAudioEffect,AEParam mEffectParam,ResultListener mAsyncTaskListener) {
        this.audioEffect = mAudioEffect;
        this.effectParam = mEffectParam;
        listener = mAsyncTaskListener;
    }


    @Override
    public void run() {
        AudioResult<Void> smAudioResult = new AudioResult<>();
        try {
            // Success is set only after applyEffect returns normally. Any exception other than
            // SMAudioException leaves run without notifying the listener.
            applyEffect(audioEffect,effectParam);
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
    protected abstract void applyEffect(EffectType audioEffect,AEParam effectParam) throws SMAudioException;
     public interface ResultListener{
        void onResult(AudioResult<Void> result);
    }
}
