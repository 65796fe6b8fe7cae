package com.prirara.module.sdk.http.base;

import com.prirara.module.sdk.http.builder.RequestBody;

import java.util.Map;

/**
 * One request to send: method ("GET" or "POST"), URL, query params, headers, body and timeout
 * (milliseconds, 0 the engine's own).
 */
public class HttpTask {

    /**
     * Told the body of a request's answer, or the URL and the HTTP status (-1 without one) when
     * it failed.
     */
    public interface RealTimeCallback {
        void onResponse(byte[] data);

        void onError(String url, int errorCode);
    }

    public final String method;
    public final String url;
    public final Object tag;
    public final Map<String, String> params;
    public final RequestHeaders headers;
    public final RequestBody body;
    public final int timeout;

    public HttpTask(String method, String url, Object tag, Map<String, String> params,
            RequestHeaders headers, RequestBody body, int timeout) {
        this.method = method;
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.body = body;
        this.timeout = timeout;
    }
}
