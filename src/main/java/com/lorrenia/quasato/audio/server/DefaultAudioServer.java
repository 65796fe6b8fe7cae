package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

/**
 * Plays an accompaniment and a vocal and records the vocal on the inherited single-thread executor.
 */
public class DefaultAudioServer extends ThreadedAudioServer {

    public DefaultAudioServer() throws SMAudioException {
        super(SMAudioServerParam.ServerType.RECORDER);
    }
}
