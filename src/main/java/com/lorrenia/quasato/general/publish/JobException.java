package com.lorrenia.quasato.general.publish;

/**
 * A publish job failed in one of its operations: the operation's error code and what it threw.
 */
public class JobException extends Exception {

    private final int errorCode;

    public JobException(int errorCode, Throwable cause) {
        super("publish operation " + errorCode + " failed", cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
