/*
 * Wires session events to their handlers. initSessionEvents subscribes only the logout handler;
 * the login handler is attached only when subscribeLoginEvents is called separately.
 */
package com.lorrenia.quasato.common;

import com.lorrenia.quasato.user.UserManager;

public final class SessionEventsKt {
    public static final void initSessionEvents() {
        subscribeLogoutEvents();
    }

    public static final void subscribeLoginEvents() {
        UserManager.INSTANCE.observeLoginEvent().subscribe(LoginSubscriber.instance);
    }

    public static final void subscribeLogoutEvents() {
        UserManager.INSTANCE.observeLogoutEvent().subscribe(LogoutSubscriber.instance);
    }
}
