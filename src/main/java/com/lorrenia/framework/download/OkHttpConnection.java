package com.lorrenia.framework.download;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.x;

/**
 * 自定Connection实现，基于OkHttp
 *
 */

public class OkHttpConnection implements com.liulishuo.filedownloader.a.b_2 {
    private aa request;
    private ac response;
    private aa.a_2 requestBuilder;
    private x client;

    /**
     * 默认构造函数
     * @param url 链接地址
     * @param client OkHttp客户端
     */
    public OkHttpConnection(String url, x client) {
        // If building with url throws, requestBuilder and client both stay null: headers are
        // dropped, d() sends nothing, and a() and e() throw.
        try {
            requestBuilder = new aa.a_2().a(url);
            this.client = client;
        } catch (Exception e) {
            LogUtils2.e(e.getMessage());
        }
    }

    @Override
    public void a(String key, String value) {
        if (requestBuilder != null) {
            requestBuilder.b(key, value);
        }
    }

    /**
     * Always false.
     */
    @Override
    public boolean a(String etag, long offset) {
        return false;
    }

    @Override
    public InputStream a() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.h().byteStream();
    }

    @Override
    public Map<String, List<String>> b() {
        // Built once and cached; headers added afterwards are not sent until f() clears it.
        if (request == null && requestBuilder != null) {
            request = requestBuilder.b();
        }
        // Without a builder, returns an empty case-insensitive map, never null.
        return request != null
                ? request.c().d()
                : new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
    }

    @Override
    public Map<String, List<String>> c() {
        // Null before d().
        return response == null ? null : response.g().d();
    }

    @Override
    public String a(String name) {
        return response == null ? null : response.a(name);
    }

    /**
     * Always true.
     */
    @Override
    public boolean b(String method) throws ProtocolException {
        return true;
    }

    /**
     * The only method that sets response; with a null client nothing is sent and response stays
     * null.
     */
    @Override
    public void d() throws IOException {
        if (request == null && requestBuilder != null) {
            request = requestBuilder.b();
        }
        if (client != null) {
            response = FirebasePerfOkHttpClient.execute(client.a(request));
        }
    }

    @Override
    public int e() throws IOException {
        if (response == null) {
            throw new IllegalStateException("Please invoke #execute first!");
        }
        return response.c();
    }

    @Override
    public void f() {
        // The builder is kept, so the next d() rebuilds the request with the same url and headers.
        request = null;
        response = null;
    }

    /**
     * 创建{@link OkHttpConnection}实例
     */
    public static class OkHttpConnectionCreator implements com.liulishuo.filedownloader.g.c.b_2 {
        private x client;
        private x.a_2 builder;

        @Override
        public com.liulishuo.filedownloader.a.b_2 a(String url) throws IOException {
            return createConnection(url);
        }

        /**
         * 默认构造函数
         */
        public OkHttpConnectionCreator() {
        }

        /**
         * 使用{@link x.a_2}构造函数
         * @param builder {@link x.a_2}实例
         */
        public OkHttpConnectionCreator(x.a_2 builder) {
            this.builder = builder;
        }

        /**
         * 创建{@link OkHttpConnection}实例
         * @param url 链接地址
         * @return {@link OkHttpConnection}实例
         */
        public OkHttpConnection createConnection(String url) throws IOException {
            // Double-checked under a class-wide lock, so one client is built and shared by every
            // connection this creator makes.
            if (client == null) {
                synchronized (OkHttpConnectionCreator.class) {
                    if (client == null) {
                        client = builder != null ? builder.a() : new x();
                        // Dropping the builder means later changes to it have no effect.
                        builder = null;
                    }
                }
            }
            return new OkHttpConnection(url, client);
        }
    }
}
