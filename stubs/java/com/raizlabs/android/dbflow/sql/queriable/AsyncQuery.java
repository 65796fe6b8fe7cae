/*
 * Stand-in for DBFlow (not served by any registry): runs a statement on a background thread.
 */
package com.raizlabs.android.dbflow.sql.queriable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncQuery {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "DBFlow-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Runnable statement;

    public AsyncQuery(Runnable statement) {
        this.statement = statement;
    }

    /** Queues the statement and returns at once. */
    public void execute() {
        EXECUTOR.execute(statement);
    }
}
