package com.lorrenia.framework.network.kit;

import okhttp3.ac;

public class HttpException extends RuntimeException {
    private final int code;
    private final String message;
    private final ac response;

    private static String buildMessage(ac response) {
        return "HTTP " + response.c() + " " + response.e();
    }

    /**
     * Keeps the response object so ApiObserver can parse an error payload from it after the
     * exception is thrown.
     */
    public HttpException(ac response) {
        super(buildMessage(response));
        this.code = response.c();
        this.message = response.e();
        this.response = response;
    }

    public ac getResponse() {
        return this.response;
    }
}
