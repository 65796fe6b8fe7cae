/*
 * Stand-in for the vendor RTC SDK's native worker thread: messages to the native engine are dropped.
 */
package com.bribetix.api;

public class JniWorkerThread {
    public void sendMessage(int what, Object[] objs) {
    }
}
