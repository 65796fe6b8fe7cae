package com.lorrenia.quasato.common;

/**
 * A failure of the media (audio, capture) engines, with the engine's error code.
 */
public class SMMediaException extends Exception {

    private final int errorCode;
    /** The code and message as given, for the engines' own exceptions to show. */
    protected final int errCode;
    protected final String errMsg;

    public SMMediaException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.errCode = errorCode;
        this.errMsg = message;
    }

    public SMMediaException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errCode = errorCode;
        this.errMsg = message;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
