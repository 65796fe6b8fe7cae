/*
 * Stand-in for the app's servers: an error answer of the backend replacement. It goes out with its
 * HTTP status and the body {"error": {"code": N, "message": "..."}}, the form that the app's
 * ApiObserver and ErrorCompatInterceptor read.
 */
package com.lorrenia.backend;

public final class ApiError extends RuntimeException {
    public final int status;
    public final int code;

    public ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }
}
