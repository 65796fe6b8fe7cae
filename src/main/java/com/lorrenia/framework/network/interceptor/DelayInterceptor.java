/*
 * Holds each request on the calling thread for a fixed 10 seconds before passing it on while
 * enabled, and forwards it at once while disabled.
 */
package com.lorrenia.framework.network.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class DelayInterceptor implements Interceptor {
    /**
     * Fixed at 10000 ms; no setter changes it.
     */
    private long delayMs = 10000;
    /**
     * False by default, so the interceptor passes requests through until setEnabled(true) is
     * called.
     */
    private boolean enabled;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (enabled) {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                // The interrupt propagates as the call's exception instead of letting the request
                // go ahead.
                throw sneakyThrow(e);
            }
        }
        return chain.proceed(chain.request());
    }

    public final void setEnabled(boolean isEnabled) {
        this.enabled = isEnabled;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the checked exception is thrown as
        // it is; the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
