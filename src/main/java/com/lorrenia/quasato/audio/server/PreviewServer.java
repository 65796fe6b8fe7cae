/*
 * Threaded server whose wrapped SMAudioServer is built with the preview server type; its calls run
 * on ThreadedAudioServer's worker thread.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;

/**
 * 预览合成操作使用的AudioServer.<br>
 */
public class PreviewServer extends ThreadedAudioServer {

    public PreviewServer() throws SMAudioException {
        super(SMAudioServerParam.ServerType.PREVIEW);
    }

}
