package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

/**
 * Plays an accompaniment and a vocal on the inherited single-thread executor.
 */
public class BasicAudioServer extends ThreadedAudioServer {

    public BasicAudioServer() throws SMAudioException {
        super(SMAudioServerParam.ServerType.PLAYER);
    }
}
