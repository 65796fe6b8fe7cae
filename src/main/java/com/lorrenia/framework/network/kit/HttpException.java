/*
 * Unchecked exception wrapping an OkHttp Response; ApiObserver reads that response's body to parse
 * the error message.
 */
package com.lorrenia.framework.network.kit;

import okhttp3.Response;

public class HttpException extends RuntimeException {
    private final int code;
    private final String message;
    private final Response response;

    /**
     * For a response with code 500 and message "Server Error", this gives "HTTP 500 Server Error".
     */
    private static String buildMessage(Response response) {
        return "HTTP " + response.code() + " " + response.message();
    }

    public HttpException(Response response) {
        super(buildMessage(response));
        this.code = response.code();
        this.message = response.message();
        this.response = response;
    }

    public Response getResponse() {
        return this.response;
    }
}
