package com.lorrenia.quasato.util.network;

import com.lorrenia.framework.log.EventLogger;
import com.lorrenia.framework.network.HttpClientFactory;
import com.lorrenia.framework.utils.threading.TaskExecutor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tests the connection to the app's server once: one request to the base URL on a worker thread,
 * logged with its outcome and time as a connection test event.
 */
public class NetworkTestHelper {

    public void start() {
        TaskExecutor.execute(this::runTest);
    }

    void runTest() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        long start = System.currentTimeMillis();
        String result;
        try (Response response = client.newCall(new Request.Builder().url(HttpClientFactory.getBaseUrl()).build()).execute()) {
            result = "code:" + response.code();
        } catch (Exception e) {
            result = "failed:" + e.getClass().getSimpleName();
        }
        EventLogger.getInstance().logConnectionTest(result + ",cost:" + (System.currentTimeMillis() - start));
    }
}
