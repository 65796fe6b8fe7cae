/*
 * Runs upload work on one process-wide thread pool reached through the INSTANCE singleton.
 */
package com.lorrenia.quasato.uploader.version2.core;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class UploadExecutor {
    private UploadExecutor() {
    }

    public static final UploadExecutor INSTANCE = new UploadExecutor();
    /**
     * With an unbounded queue the pool stays at two threads; extra tasks wait rather than growing
     * it toward five.
     */
    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
