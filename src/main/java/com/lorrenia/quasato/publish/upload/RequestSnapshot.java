package com.lorrenia.quasato.publish.upload;

import okhttp3.aa;

public class RequestSnapshot {
    private String url;
    private String headers;
    private String method;
    private String cacheControl;

    /**
     * A null request leaves every field null. url, headers and cacheControl stay null when their
     * source is null.
     */
    public RequestSnapshot(aa request) {
        if(request!=null){
            if (request.a() != null){
                this.url = request.a().toString();
            }
            if(request.c() !=null){
                this.headers = request.c().toString();
            }
            this.method = request.b();
            if(request.d()!=null){
                cacheControl = request.d().toString();
            }
        }
    }
}
