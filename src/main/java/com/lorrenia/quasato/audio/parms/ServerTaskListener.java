package com.lorrenia.quasato.audio.parms;

import com.lorrenia.quasato.audio.server.AudioServerApi.ServerStatus;

/**
 * Told when a posted status change has been applied.
 */
public interface ServerTaskListener {
    void onStatusChanged(AudioResult<ServerStatus> result);
}
