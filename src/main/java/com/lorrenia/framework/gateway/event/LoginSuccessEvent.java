/*
 * Starts the login-success steps of the ClientManager whose clientId equals tag.
 */
package com.lorrenia.framework.gateway.event;

public class LoginSuccessEvent {
    public String tag;

    public LoginSuccessEvent(String tag) {
        this.tag = tag;
    }
}
