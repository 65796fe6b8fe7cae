package com.prirara.module.sdk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prirara.module.sdk.http.base.HttpTask;
import com.prirara.module.sdk.http.callback.HttpCallbacks;
import com.prirara.module.sdk.http.engine.HttpEngine;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's requests one after another on a worker thread and answers on the main thread.
 */
public final class HttpClient {

    private static final HttpClient INSTANCE = new HttpClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile HttpEngine engine;

    public static HttpClient getInstance() {
        return INSTANCE;
    }

    private HttpClient() {
    }

    public void init(Context context, HttpEngine.Type type) {
        engine = new HttpEngine(type);
    }

    private HttpEngine engine() {
        if (engine == null) {
            engine = new HttpEngine(HttpEngine.Type.VOLLEY);
        }
        return engine;
    }

    public void enqueue(final HttpTask task, final HttpCallbacks.BytesCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final byte[] body = engine().execute(task);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(body);
                        }
                    });
                } catch (final HttpEngine.HttpException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e.getMessage(), e.code);
                        }
                    });
                }
            }
        });
    }

    public void enqueue(final HttpTask task, final HttpTask.RealTimeCallback callback) {
        enqueue(task, new HttpCallbacks.BytesCallback() {
            @Override
            public void onSuccess(byte[] buffer) {
                callback.onResponse(buffer);
            }

            @Override
            public void onFailure(String errorMsg, int statusCode) {
                callback.onError(task.url, statusCode);
            }
        });
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
