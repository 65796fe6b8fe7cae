package com.prirara.module.sdk.http.engine;

import com.prirara.module.sdk.http.base.HttpTask;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends requests and reads their answers. Whatever the type, the requests go through OkHttp.
 */
public final class HttpEngine {

    public enum Type {
        VOLLEY
    }

    /** An answer other than 2xx, or none (code -1). */
    public static final class HttpException extends IOException {
        public final int code;

        HttpException(String message, int code) {
            super(message);
            this.code = code;
        }
    }

    private final OkHttpClient client;

    public HttpEngine(Type type) {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Sends the request and gives the body of a 2xx answer.
     */
    public byte[] execute(HttpTask task) throws HttpException {
        HttpUrl url = task.url == null ? null : HttpUrl.parse(task.url);
        if (url == null) {
            throw new HttpException("bad url " + task.url, -1);
        }
        if (task.params != null && !task.params.isEmpty()) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> entry : task.params.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(url).tag(task.tag);
        if (task.headers != null) {
            for (Map.Entry<String, String> entry : task.headers.asMap().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        if ("POST".equals(task.method)) {
            String content = task.body == null ? "" : task.body.content;
            MediaType mediaType = MediaType.parse(task.body == null
                    ? "text/plain; charset=utf-8" : task.body.getMediaType());
            builder.post(RequestBody.create(mediaType, content));
        }
        OkHttpClient caller = client;
        if (task.timeout > 0) {
            caller = client.newBuilder().callTimeout(task.timeout, TimeUnit.MILLISECONDS).build();
        }
        try (Response response = caller.newCall(builder.build()).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code(), response.code());
            }
            return response.body() == null ? new byte[0] : response.body().bytes();
        } catch (HttpException e) {
            throw e;
        } catch (IOException e) {
            throw new HttpException(String.valueOf(e.getMessage()), -1);
        }
    }
}
