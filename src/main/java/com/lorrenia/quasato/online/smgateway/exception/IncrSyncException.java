/*
 * Unchecked exception carrying only a message, so callers need not declare or catch it.
 */
package com.lorrenia.quasato.online.smgateway.exception;

public class IncrSyncException extends RuntimeException {
    public IncrSyncException(String msg) {
        super(msg);
    }
}
