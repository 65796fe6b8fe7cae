/*
 * Mixer-type server that extends SMAudioServer directly, not ThreadedAudioServer, so its calls run
 * on the caller's own thread.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

/**
 * 将SMAudioServer作为混音工具使用.<br>
 */
public class MixerServer extends SMAudioServer {

    /** Constructor. */
    public MixerServer() throws SMAudioException {
        super(SMAudioServerParam.ServerType.MIXER);
    }

}
