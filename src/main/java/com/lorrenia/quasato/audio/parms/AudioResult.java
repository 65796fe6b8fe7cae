package com.lorrenia.quasato.audio.parms;

import com.lorrenia.quasato.audio.exception.SMAudioException;

/**
 * Outcome of one task run on the audio server: success, the data it produced, or the error it
 * raised.
 */
public class AudioResult<T> {
    private boolean success;
    private T data;
    private SMAudioException error;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public SMAudioException getError() {
        return error;
    }

    public void setError(SMAudioException error) {
        this.error = error;
    }

    public void setException(SMAudioException error) {
        setError(error);
    }

    @Override
    public String toString() {
        return "AudioResult{success=" + success + ", data=" + data + ", error=" + error + '}';
    }
}
