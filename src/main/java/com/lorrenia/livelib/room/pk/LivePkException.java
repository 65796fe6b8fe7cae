package com.lorrenia.livelib.room.pk;

/**
 * A PK that failed, with the error code the server or the stream sent.
 */
public class LivePkException extends Exception {

    private final int errorCode;

    public LivePkException(int errorCode) {
        super("pk error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
