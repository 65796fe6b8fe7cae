/*
 * Tracks one user's link as CONNECTING or CONNECTED. It starts at CONNECTING, moves forward
 * through changeConnected, and can be set to either state through setState.
 */
package com.lorrenia.livelib.bean;

import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class LiveConnection {
    public static enum ConnectionState {
        CONNECTING,
        CONNECTED
    }

    private UserInfo userInfo;
    private ConnectionState state;

    /**
     * The state is set before the null check. A null userInfo throws from Intrinsics, so no
     * instance results.
     */
    public LiveConnection(UserInfo userInfo) {
        this.state = ConnectionState.CONNECTING;
        Intrinsics.checkParameterIsNotNull(userInfo, "userInfo");
        this.userInfo = userInfo;
    }

    public final UserInfo getUserInfo() {
        return userInfo;
    }

    public final void setUserInfo(UserInfo userInfo) {
        Intrinsics.checkParameterIsNotNull(userInfo, "<set-?>");
        this.userInfo = userInfo;
    }

    public final ConnectionState getState() {
        return state;
    }

    public final void setState(ConnectionState state) {
        Intrinsics.checkParameterIsNotNull(state, "<set-?>");
        this.state = state;
    }

    public final boolean isConnecting() {
        return state == ConnectionState.CONNECTING;
    }

    public final boolean isConnected() {
        return state == ConnectionState.CONNECTED;
    }

    /**
     * Only moves forward; going back to CONNECTING needs setState.
     */
    public final void changeConnected() {
        state = ConnectionState.CONNECTED;
    }
}
