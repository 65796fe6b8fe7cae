package com.lorrenia.quasato.uploader.network;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.u;

public final class RetryInterceptor implements u {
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
    public ac a(u.a_2 chain) {
        try {
            aa request = chain.a();
            // The counter restarts for every intercepted request. Each wait is retryCount ×
            // backoffMultiplier, so the waits grow linearly.
            this.retryCount = 0;
            ac response = null;
            do {
                try {
                    response = chain.a(request);
                    if (!response.d()) {
                        // Codes of 700 and above are not retried.
                        if (response.c() >= 700) {
                            break;
                        }
                        this.retryCount++;
                        if (this.retryCount > this.maxRetries) {
                            // Past maxRetries, the last unsuccessful response is returned to the
                            // caller rather than thrown.
                            break;
                        }
                        Thread.sleep(((long) this.retryCount) * this.backoffMultiplier);
                    }
                } catch (Exception e) {
                    this.retryCount++;
                    if (this.retryCount > this.maxRetries) {
                        // Past maxRetries, the exception itself propagates.
                        throw e;
                    }
                    Thread.sleep(((long) this.retryCount) * this.backoffMultiplier);
                }
            } while (response == null || !response.d());
            return response;
        } catch (Throwable thrown) {
            // Checked exceptions, including InterruptedException from sleep, leave without being
            // wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    // Throws any exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
