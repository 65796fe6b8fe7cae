/*
 * Result callback for one request; timeoutSeconds, 60 by default, is how long it may wait.
 */
package com.lorrenia.framework.g.socket;

public abstract class SendListener {
    public int timeoutSeconds = 60;

    public abstract void onResponse(byte[] msgBody, int messageType);

    public abstract void onFailure(int errorType, String errorInfo);

    public SendListener() {
    }

    public SendListener(int overtime) {
        timeoutSeconds = overtime;
    }
}
