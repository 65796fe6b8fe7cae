/*
 * Callable that turns an SMSourceParam into an SMAudioInfo via the subclass's parseSource and
 * returns it inside an AudioResult. On success the result holds the parsed info and success is
 * true. On SMAudioException it holds only the error, with no data.
 */
package com.lorrenia.quasato.audio.parms.async;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException;
import com.lorrenia.quasato.audio.parms.AudioResult;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMSourceParam;

import java.util.concurrent.Callable;

public abstract class SourceInfoTask implements Callable {
    private SMSourceParam sourceParam;


    @Override
    public Object call() throws Exception {
        return process();
    }

    public SourceInfoTask(SMSourceParam sourceParam) {
        this.sourceParam = sourceParam;
    }

    public AudioResult<SMAudioInfo> process() throws Exception {
        AudioResult<SMAudioInfo> smAudioResult = new AudioResult<SMAudioInfo>();
        try {
            SMAudioInfo audioInfo = parseSource(sourceParam);
            // Data is set before success, so a result marked successful always carries what
            // parseSource returned, which may still be null if parseSource returns null.
            smAudioResult.setData(audioInfo);
            smAudioResult.setSuccess(true);
        } catch (SMAudioException e) {
            smAudioResult.setError(e);
        }
        return smAudioResult;
    }

    /**
     * Execute the asynchronous task.
     *
     * @throws SMAudioException If there is a problem executing the task.
     */
    protected abstract SMAudioInfo parseSource(SMSourceParam param) throws SMAudioException;

}
