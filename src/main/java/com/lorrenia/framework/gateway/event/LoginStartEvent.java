package com.lorrenia.framework.gateway.event;

/**
 * Makes the ClientManager whose clientId equals tag call onLoginStart.
 */
public class LoginStartEvent {
    public String tag;

    public LoginStartEvent(String tag) {
        this.tag = tag;
    }
}
