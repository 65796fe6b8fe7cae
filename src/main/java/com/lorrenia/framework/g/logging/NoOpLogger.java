package com.lorrenia.framework.g.logging;

/**
 * No-operation logger, nothing is logged.
 */
public class NoOpLogger extends BaseLogger {
    /**
     * Only this extra output is silenced; log() still writes chunked output when debug is on.
     */
    @Override
    public void print(final String log, Object... value) {
        //空方法体即可
    }
}
