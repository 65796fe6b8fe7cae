/*
 * Captures the string forms of an OkHttp request's URL, headers, method and cache control; a null
 * request leaves every field null.
 */
package com.lorrenia.quasato.publish.upload;

import okhttp3.Request;

public class RequestSnapshot {
    private String url;
    private String headers;
    private String method;
    private String cacheControl;

    public RequestSnapshot(Request request) {
        if(request!=null){
            if (request.url() != null){
                this.url = request.url().toString();
            }
            if(request.headers() !=null){
                this.headers = request.headers().toString();
            }
            this.method = request.method();
            if(request.cacheControl()!=null){
                cacheControl = request.cacheControl().toString();
            }
        }
    }
}
