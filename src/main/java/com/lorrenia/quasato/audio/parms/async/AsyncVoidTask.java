/*
 * Runnable wrapper for an audio operation that takes no arguments: run calls the subclass's
 * execute, records success or the SMAudioException in an AudioResult, and passes that result to
 * the TaskListener.
 */
package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.TaskListener;

public abstract class AsyncVoidTask implements Runnable {
    private TaskListener listener;

    public AsyncVoidTask(TaskListener asyncTaskListener) {
        listener = asyncTaskListener;
    }

    @Override
    public void run() {
        AudioResult<Void> smAudioResult = new AudioResult<>();
        try {
            execute();
            smAudioResult.setSuccess(true);
        } catch (SMAudioException e) {
            smAudioResult.setError(e);
        }


        // With a null listener the result is built and then dropped; the callback runs on the
        // thread that executed run.
        if (listener != null) listener.onTaskCompleted(smAudioResult);
    }

    /**
     * Execute the asynchronous task.
     *
     * @throws SMAudioException If there is a problem executing the task.
     */
    protected abstract void execute() throws SMAudioException;

}
