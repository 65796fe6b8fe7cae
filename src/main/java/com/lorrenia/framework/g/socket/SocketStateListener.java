package com.lorrenia.framework.g.socket;

/**
 * Socket state listener.
 */
public interface SocketStateListener {
    /**
     * Login start, login success, login failure and logout; the last two with a type and a message.
     */
    void onLoginStart();

    void onLoginFailed(final int errType, final String errMsg);

    void onLoginSuccess();

    void onLogout(final int errType, final String errMsg);
}
