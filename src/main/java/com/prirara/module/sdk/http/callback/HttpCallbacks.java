package com.prirara.module.sdk.http.callback;

/**
 * Callbacks of HttpClient, called on the main thread.
 */
public final class HttpCallbacks {

    private HttpCallbacks() {
    }

    /**
     * Told the body of a successful answer, or the error and the HTTP status (-1 without one).
     */
    public interface BytesCallback {
        void onSuccess(byte[] buffer);

        void onFailure(String errorMsg, int statusCode);
    }
}
