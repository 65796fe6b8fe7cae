/*
 * Audio subclass of SMMediaException whose constructors pass code, message and optional cause to
 * the parent; toString prints only the inherited errCode and errMsg, not the cause.
 */
package com.lorrenia.quasato.audio.exception;

import com.lorrenia.quasato.common.SMMediaException;

public class SMAudioException extends SMMediaException {

    public SMAudioException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

    public SMAudioException(int errCode, String errMsg, Throwable throwable) {
        super(errCode, errMsg, throwable);
    }

    @Override
    public String toString() {
        return "SMAudioException{" +
                "errCode=" + errCode +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
