package com.prirara.module.sdk.http.builder.request;

import com.prirara.module.sdk.http.base.HttpTask;
import com.prirara.module.sdk.http.base.RequestHeaders;
import com.prirara.module.sdk.http.builder.RequestBody;

/**
 * Builds a request with headers and a body; a GET unless post is called.
 */
public class RequestBuilder {

    private String method = "GET";
    private String url;
    private Object tag;
    private RequestHeaders headers;
    private RequestBody body;
    private int timeout;

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestBuilder headers(RequestHeaders headers) {
        this.headers = headers;
        return this;
    }

    public RequestBuilder timeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public RequestBuilder get() {
        this.method = "GET";
        this.body = null;
        return this;
    }

    public RequestBuilder post(RequestBody body) {
        this.method = "POST";
        this.body = body;
        return this;
    }

    public HttpTask build() {
        return new HttpTask(method, url, tag, null, headers, body, timeout);
    }
}
