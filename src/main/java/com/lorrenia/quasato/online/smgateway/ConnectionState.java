/*
 * Holds three connection flags in static fields behind a singleton. setState overwrites all three
 * together and reset sets them all to false; only the joined-room flag can be read back.
 */
package com.lorrenia.quasato.online.smgateway;

public final class ConnectionState {

    public static final ConnectionState INSTANCE = new ConnectionState();

    private static boolean connected;
    private static boolean loggedIn;
    private static boolean joinedRoom;

    private ConnectionState() {
    }

    public final boolean isJoinedRoom() {
        return joinedRoom;
    }

    public final void setState(boolean isConnected, boolean isLoginSuccess, boolean isJoinRoomSuccess) {
        connected = (isConnected);
        loggedIn = (isLoginSuccess);
        joinedRoom = (isJoinRoomSuccess);
    }

    public final void reset() {
        connected = (false);
        loggedIn = (false);
        joinedRoom = (false);
    }
}
