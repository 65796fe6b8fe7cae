/*
 * Threaded server whose wrapped SMAudioServer is built with the distortion-test server type; its
 * calls run on ThreadedAudioServer's worker thread.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

/**
 * 失真情况测试的case.<br>
 */
public class DistortionTestServer extends ThreadedAudioServer {

    public DistortionTestServer() throws SMAudioException {
        super(SMAudioServerParam.ServerType.DISTORTION_TEST);
    }

}
