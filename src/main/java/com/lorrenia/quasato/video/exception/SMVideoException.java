package com.lorrenia.quasato.video.exception;

import com.lorrenia.quasato.common.SMMediaException;

/**
 * Video-specific media error carrying a numeric code and a message.
 */
public class SMVideoException extends SMMediaException {

    public SMVideoException(int errCode, String errMsg) {
        super(errCode, errMsg);
    }

    public SMVideoException(int errCode, String errMsg, Throwable throwable) {
        super(errCode, errMsg, throwable);
    }
}
