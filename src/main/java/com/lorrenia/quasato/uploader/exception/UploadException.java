package com.lorrenia.quasato.uploader.exception;

/**
 * An upload the server refused or that failed on the way, with the upload id (null before the
 * server gave one), a code (an HTTP status or an uploader code) and the server's message.
 */
public class UploadException extends Exception {
    private final String uploadId;
    private final int errorCode;

    public UploadException(String uploadId, int errorCode, String message) {
        super(message);
        this.uploadId = uploadId;
        this.errorCode = errorCode;
    }

    public String getUploadId() {
        return uploadId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "UploadException(uploadId=" + uploadId + ", errorCode=" + errorCode + ", message=" + getMessage() + ")";
    }
}
