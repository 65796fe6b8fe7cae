/*
 * Threaded server whose wrapped SMAudioServer is built with the latency-test server type; its
 * calls run on ThreadedAudioServer's worker thread.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

/**
 * 延迟测试的case.<br>
 */
public class LatencyTestServer extends ThreadedAudioServer {

    public LatencyTestServer() throws SMAudioException {
        super(SMAudioServerParam.ServerType.LATENCY_TEST);
    }

}
