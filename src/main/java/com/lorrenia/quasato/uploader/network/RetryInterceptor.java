/*
 * OkHttp interceptor that repeats a request until it gets a successful response, sleeping
 * retryCount times backoffMultiplier milliseconds between tries. Failed responses and exceptions
 * share one counter, and after maxRetries retries the last failed response is returned or the last
 * exception rethrown. Interruption ends the loop at once and sets the thread's interrupt flag
 * again.
 */
package com.lorrenia.quasato.uploader.network;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {
    private int retryCount;
    private final int maxRetries;
    private final long backoffMultiplier;
    private final String tag;

    public RetryInterceptor(int maxRetries, long backoffMultiplier) {
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
        this.tag = RetryInterceptor.class.getSimpleName();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Request request = chain.request();
            // A fresh local counter per call, so one interceptor can serve many requests. With 4
            // retries and a multiplier of 5000, it waits 5, 10, 15 and 20 seconds, and the fifth
            // failure ends the loop.
            int retryCount = 0;
            Response response = null;
            do {
                try {
                    response = chain.proceed(request);
                    if (!response.isSuccessful()) {
                        // Codes of 700 and above are not retried.
                        if (response.code() >= 700) {
                            // Breaking returns the failed response still open, for the caller to
                            // read and close.
                            break;
                        }
                        retryCount++;
                        if (retryCount > this.maxRetries) {
                            break;
                        }
                        // Closing the failed response before retrying frees its connection.
                        response.close();
                        Thread.sleep(((long) retryCount) * this.backoffMultiplier);
                    }
                } catch (Exception e) {
                    if (e instanceof InterruptedException) {
                        throw e;
                    }
                    retryCount++;
                    if (retryCount > this.maxRetries) {
                        throw e;
                    }
                    Thread.sleep(((long) retryCount) * this.backoffMultiplier);
                }
            } while (response == null || !response.isSuccessful());
            return response;
        } catch (Throwable thrown) {
            if (thrown instanceof InterruptedException) {
                // Sets the interrupt flag again so code further up can see the interruption.
                Thread.currentThread().interrupt();
            }
            // Lets checked exceptions leave intercept without being declared.
            throw rethrowUnchecked(thrown);
        }
    }

    // Throws any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
