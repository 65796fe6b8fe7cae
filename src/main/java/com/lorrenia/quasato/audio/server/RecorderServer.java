/*
 * Threaded server whose wrapped SMAudioServer is built with the recorder server type; its calls
 * run on ThreadedAudioServer's worker thread.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

/**
 * 演唱操作的AudioServer.<br>
 */
public class RecorderServer extends ThreadedAudioServer {

    public RecorderServer() throws SMAudioException {
        super(SMAudioServerParam.ServerType.RECORDER);
    }
}
