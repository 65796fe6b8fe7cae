/*
 * Adapts one OkHttp request to FileDownloader's connection interface. Headers collect in a request
 * builder, and execute() builds the request once and runs it synchronously through the Firebase
 * Performance OkHttp wrapper. Status, headers and body stream are then read from the stored
 * response. ending() drops request and response so the object can run again, and the nested
 * creator builds one OkHttpClient lazily and shares it with every connection it makes.
 */
package com.lorrenia.framework.download;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 自定Connection实现，基于OkHttp
 *
 */

public class OkHttpConnection implements com.liulishuo.filedownloader.connection.FileDownloadConnection {
    /**
     * Built from requestBuilder on first need and reused until ending().
     */
    private Request request;
    /**
     * Null until execute() succeeds; getInputStream() and getResponseCode() throw
     * IllegalStateException while it is null.
     */
    private Response response;
    private Request.Builder requestBuilder;
    private OkHttpClient client;

    /**
     * 默认构造函数
     * @param url 链接地址
     * @param client OkHttp客户端
     */
    public OkHttpConnection(String url, OkHttpClient client) {
        // If building with url throws, requestBuilder and client both stay null: headers are
        // dropped, execute() throws an IOException, and getInputStream() and getResponseCode() throw.
        try {
            requestBuilder = new Request.Builder().url(url);
            this.client = client;
        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }
    }

    @Override
    public void addHeader(String key, String value) {
        if (requestBuilder != null) {
            requestBuilder.addHeader(key, value);
        }
    }

    @Override
    public boolean dispatchAddResumeOffset(String etag, long offset) {
        // False tells FileDownloader that this connection does not apply the resume offset itself.
        return false;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        // The stream reads the response body directly, so it can be consumed only once per
        // execute().
        return response.body().byteStream();
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        // Built once and cached; headers added afterwards are not sent until ending() clears it.
        if (request == null && requestBuilder != null) {
            request = requestBuilder.build();
        }
        // Without a buildable request this returns an empty case-insensitive map, never null.
        return request != null
                ? request.headers().toMultimap()
                : new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        // Null before execute().
        return response == null ? null : response.headers().toMultimap();
    }

    @Override
    public String getResponseHeaderField(String name) {
        // When the header repeats, OkHttp returns its last value; when it is absent, null.
        return response == null ? null : response.header(name);
    }

    @Override
    public boolean setRequestMethod(String method) throws ProtocolException {
        // The method is ignored and reported as set, so every request goes out as the builder's
        // default GET.
        return true;
    }

    @Override
    public void execute() throws IOException {
        if (requestBuilder == null) {
            // Failing here keeps a null request from reaching newCall().
            throw new IOException("Request could not be built from the download url");
        }
        if (request == null && requestBuilder != null) {
            request = requestBuilder.build();
        }
        if (client != null) {
            // Blocks until the response headers arrive. A network failure throws IOException and
            // leaves response null, but an HTTP error status still stores a response.
            response = FirebasePerfOkHttpClient.execute(client.newCall(request));
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        // Returns the HTTP status, including 4xx and 5xx codes, which OkHttp does not turn into
        // exceptions.
        return response.code();
    }

    @Override
    public void ending() {
        // The builder is kept, so the next execute() rebuilds the request with the same url and headers.
        request = null;
        response = null;
    }

    /**
     * 创建{@link OkHttpConnection}实例
     */
    public static class OkHttpConnectionCreator implements com.liulishuo.filedownloader.util.FileDownloadHelper.ConnectionCreator {
        /**
         * Shared by every connection this creator makes; built once, on the first
         * createConnection.
         */
        private OkHttpClient client;
        /**
         * Consumed and cleared when the client is built, so later changes to the builder have no
         * effect.
         */
        private OkHttpClient.Builder builder;

        @Override
        public com.liulishuo.filedownloader.connection.FileDownloadConnection create(String url) throws IOException {
            return createConnection(url);
        }

        /**
         * 默认构造函数
         */
        public OkHttpConnectionCreator() {
        }

        /**
         * 使用{@link OkHttpClient.Builder}构造函数
         * @param builder {@link OkHttpClient.Builder}实例
         */
        public OkHttpConnectionCreator(OkHttpClient.Builder builder) {
            // The builder is kept as given, not built, so settings applied to it before the first
            // connection still count.
            this.builder = builder;
        }

        /**
         * 创建{@link OkHttpConnection}实例
         * @param url 链接地址
         * @return {@link OkHttpConnection}实例
         */
        public OkHttpConnection createConnection(String url) throws IOException {
            // Double-checked under a lock on the class, so concurrent first calls build only one
            // client. The lock is shared by all creator instances.
            if (client == null) {
                synchronized (OkHttpConnectionCreator.class) {
                    if (client == null) {
                        // Without a builder the client uses OkHttp's defaults, including its 10 s
                        // timeouts.
                        client = builder != null ? builder.build() : new OkHttpClient();
                        builder = null;
                    }
                }
            }
            return new OkHttpConnection(url, client);
        }
    }
}
