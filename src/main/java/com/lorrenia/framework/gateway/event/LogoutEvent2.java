package com.lorrenia.framework.gateway.event;

/**
 * Its status and message are passed to onLogout of the ClientManager whose clientId equals
 * tag.
 */
public class LogoutEvent2 {
    public int status;

    public String message;

    public String tag;

    public LogoutEvent2(int status, String message, String tag) {
        this.status = status;
        this.message = message;
        this.tag = tag;
    }
}
