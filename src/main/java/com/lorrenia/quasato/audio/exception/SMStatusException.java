/*
 * SMAudioException subtype, also built from just an error code and message.
 */
package com.lorrenia.quasato.audio.exception;

public class SMStatusException extends SMAudioException {

    public SMStatusException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }
}
