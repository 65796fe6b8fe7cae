package com.lorrenia.framework.gateway.event;

/**
 * Handled only by the ClientManager whose clientId equals tag. status and errorMsg are passed to
 * onLoginFailed.
 */
public class LoginFailEvent {
    public int status;

    public String errorMsg;

    public String tag;

    public LoginFailEvent(int status, String errorMsg, String tag) {
        this.status = status;
        this.errorMsg = errorMsg;
        this.tag = tag;
    }
}
