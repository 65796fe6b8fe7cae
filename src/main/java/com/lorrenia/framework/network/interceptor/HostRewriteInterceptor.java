/*
 * Sends requests whose host is a key in hostMap to the mapped host and keeps the original name in
 * the Host header; other requests pass through unchanged. The concurrent map allows lookups from
 * calls running in parallel.
 */
package com.lorrenia.framework.network.interceptor;

import com.lorrenia.framework.utils.LogUtils2;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;


import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class HostRewriteInterceptor implements Interceptor {
    private final ConcurrentHashMap<String, String> hostMap;

    public HostRewriteInterceptor() {
        this.hostMap = new ConcurrentHashMap<>();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String host = chain.request().url().host();
        String url = chain.request().url().toString();
        LogUtils2.logInfo("NetQ host[" + host + "]='" + hostMap.get(host));
        // Null means the host has no mapping, so the request goes out unchanged.
        String mappedHost = hostMap.get(host);
        if (mappedHost != null) {
            // Send the request to the mapped host but keep the original Host header
            builder.url(url.replace(host, mappedHost));
            LogUtils2.logInfo("change host to " + url.replace(host, mappedHost));
            builder.header("Host", host);
        }
        return chain.proceed(builder.build());
    }
}
