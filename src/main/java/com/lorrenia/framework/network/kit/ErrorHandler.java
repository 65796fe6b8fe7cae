/*
 * Hook that ApiObserver consults with an error code and message. Returning true consumes the
 * error.
 */
package com.lorrenia.framework.network.kit;

public interface ErrorHandler {
    boolean handle(int code, String message);
}
