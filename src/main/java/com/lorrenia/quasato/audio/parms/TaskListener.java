package com.lorrenia.quasato.audio.parms;

import com.lorrenia.quasato.audio.server.AudioServerApi.ServerStatus;

/**
 * Told about the tasks posted to the audio server.
 */
public interface TaskListener {
    void onTaskStarted(AudioResult<Void> result);

    void onStatusChanged(AudioResult<ServerStatus> result);

    void onTaskCompleted(AudioResult<Void> result);
}
