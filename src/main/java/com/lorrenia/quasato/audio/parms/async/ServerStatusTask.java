package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.exception.SMStatusException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.ServerTaskListener;
import com.lorrenia.quasato.audio.server.AudioServerApi.ServerStatus;

/**
 * Applies a requested server status and reports it to onStatusChanged along with success or
 * the error.
 */
public abstract class ServerStatusTask implements Runnable {
    private ServerTaskListener listener;
    private ServerStatus serverStatus;

    public ServerStatusTask(ServerStatus serverStatus,ServerTaskListener asyncTaskListener) {
        this.serverStatus = serverStatus;
        listener = asyncTaskListener;
    }


    @Override
    public void run() {
        AudioResult<ServerStatus> smAudioResult = new AudioResult<>();
        // The requested status is reported back whether or not applying it succeeds.
        smAudioResult.setData(serverStatus);
        try {
            applyStatus(serverStatus);
            smAudioResult.setSuccess(true);
        } catch (SMStatusException e) {
            smAudioResult.setError(e);
        }
        if (listener != null) listener.onStatusChanged(smAudioResult);
    }

    /**
     * Execute the asynchronous task.
     *
     * @throws SMStatusException If there is a problem executing the task.
     */
    protected abstract void applyStatus(ServerStatus serverStatus) throws SMStatusException;

}
