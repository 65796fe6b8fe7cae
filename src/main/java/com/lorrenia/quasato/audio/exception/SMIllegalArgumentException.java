/*
 * SMAudioException subtype built from an error code and message only.
 */
package com.lorrenia.quasato.audio.exception;

public class SMIllegalArgumentException extends SMAudioException {

    public SMIllegalArgumentException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
