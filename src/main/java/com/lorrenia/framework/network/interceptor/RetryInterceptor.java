/*
 * Retries a request with a linearly growing delay when retrying is forced through the constructor
 * or asked for by the request's OpAutoRetry header. Request headers can override the retry limit
 * and the delay step. Each pass closes the previous response, proceeds, and decides from the
 * result whether to go again. A QUIC response with status 400 or above is resent once with
 * supportQUIC set to false and returned directly. When more than one attempt was made, the final
 * response carries an OpAutoRetry header holding the attempt count.
 */
package com.lorrenia.framework.network.interceptor;

import android.text.TextUtils;

import com.lorrenia.framework.network.HttpClientFactory;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    /**
     * Delay step in ms; the wait before the next attempt is tryCount × this value.
     */
    private int backoffMultiplier;
    /**
     * A response carrying this header is never retried.
     */
    private String elapsedHeaderName;
    private boolean forceRetry;
    private RetryListener listener;
    /**
     * Retries after the first attempt, so 3 means up to 4 attempts.
     */
    private int maxRetries;

    public interface RetryListener {
        void onRetry();
    }

    public RetryInterceptor() {
        this.maxRetries = 3;
        this.backoffMultiplier = 2000;
        this.elapsedHeaderName = "x-time-elapsed";
        this.forceRetry = false;
        this.maxRetries = 3;
    }

    /**
     * The defaults are set first and then overwritten by the arguments.
     */
    public RetryInterceptor(int retryCount, boolean forceRetry) {
        this.maxRetries = 3;
        this.backoffMultiplier = 2000;
        this.elapsedHeaderName = "x-time-elapsed";
        this.forceRetry = false;
        this.maxRetries = retryCount;
        this.forceRetry = forceRetry;
    }

    public void setRetryListener(RetryListener listener) {
        this.listener = listener;
    }

    public void setBackoffMultiplier(int multi) {
        this.backoffMultiplier = multi;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request tryRequest = chain.request();
        HttpUrl url = null;
        if (tryRequest != null) {
            url = tryRequest.url();
        }
        Response response = null;
        int tryCount = 0;
        int maxRetries = this.maxRetries;
        int backoff = this.backoffMultiplier;
        boolean autoRetry = false;
        if (tryRequest != null) {
            try {
                autoRetry = Boolean.valueOf(tryRequest.header("OpAutoRetry")).booleanValue();
            } catch (Exception e) {
            }
            try {
                // Integer.valueOf throws for a missing or non-numeric header, and the catch keeps
                // the configured value.
                maxRetries = Integer.valueOf(tryRequest.header("OpAutoRetry_maxRetries")).intValue();
            } catch (Exception e) {
            }
            try {
                backoff = Integer.valueOf(tryRequest.header("OpAutoRetry_backoffMult")).intValue();
            } catch (Exception e) {
            }
        }
        while (true) {
            boolean needRetry;
            // needRetry is recomputed on every pass; without a URL no retry happens at all.
            if (url == null) {
                needRetry = false;
            } else if (this.forceRetry || autoRetry) {
                needRetry = true;
            } else {
                needRetry = false;
            }
            try {
                if (response != null) {
                    // The previous attempt's response is closed before proceeding again, so its
                    // connection is released.
                    response.close();
                }
                response = chain.proceed(tryRequest);
                if (response != null) {
                    if (response.protocol() == Protocol.QUIC && response.code() >= 400) {
                        needRetry = true;
                        response.close();
                        // The finally block still runs on this return, so tryCount grows, the
                        // listener fires and the thread sleeps tryCount × backoff before the
                        // response is handed back.
                        tryRequest = tryRequest.newBuilder().header("supportQUIC", String.valueOf(false)).build();
                        response = chain.proceed(tryRequest);
                        return response;
                    }
                    // A 5xx from a URL under the base URL stops retrying; a 5xx from any other URL
                    // keeps retrying.
                    if (response.code() >= 500 && url != null && url.toString().startsWith(HttpClientFactory.getBaseUrl())) {
                        needRetry = false;
                    } else if (!TextUtils.isEmpty(response.header(this.elapsedHeaderName))) {
                        needRetry = false;
                    } else if (response.code() >= 200 && response.code() < 400) {
                        needRetry = false;
                    }
                }
            } catch (Exception e) {
                // The failure propagates on the last allowed attempt or when no retry is wanted.
                if (tryCount == maxRetries || !needRetry) {
                    throw e;
                }
            } finally {
                // Every attempt counts; wait with a growing delay before the next one
                tryCount++;
                // With maxRetries 3 and a backoff of 2000, failures wait 2000, 4000 and 6000 ms. A
                // fourth failure then throws at tryCount 3, and the count of 4 stops the loop.
                if (tryCount > maxRetries) {
                    LogUtils2.logDebug("LoggingInterceptor", "Exit retry!" + tryRequest);
                    needRetry = false;
                }
                if (needRetry) {
                    if (this.listener != null) {
                        this.listener.onRetry();
                    }
                    try {
                        LogUtils2.logDebug("LoggingInterceptor", "Wait " + (tryCount * backoff) + " ms to retry connection ...");
                        Thread.sleep((long) (tryCount * backoff));
                    } catch (InterruptedException e) {
                        // The interrupt is swallowed and the loop goes on to the next attempt.
                        e.printStackTrace();
                    }
                }
            }
            if (!needRetry) {
                break;
            }
        }
        // After three attempts the response gains "OpAutoRetry: 3", which ApiLogInterceptor reads
        // as its retry count; a single attempt returns the response as it is.
        return (response == null || tryCount <= 1) ? response : response.newBuilder().header("OpAutoRetry", "" + tryCount).build();
    }
}
