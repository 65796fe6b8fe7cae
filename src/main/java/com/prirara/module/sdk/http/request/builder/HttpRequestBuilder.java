package com.prirara.module.sdk.http.request.builder;

import com.prirara.module.sdk.http.base.HttpTask;

import java.util.Map;

/**
 * Builds a GET with query params.
 */
public class HttpRequestBuilder {

    private String url;
    private Object tag;
    private Map<String, String> params;

    public HttpRequestBuilder get() {
        return this;
    }

    public HttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public HttpRequestBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public HttpRequestBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpTask build() {
        return new HttpTask("GET", url, tag, params, null, null, 0);
    }
}
