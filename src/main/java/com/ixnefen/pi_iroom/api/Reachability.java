package com.ixnefen.pi_iroom.api;

/**
 * The network as the room sees it: reports each change of the connection type to one listener
 * between start and stop, and hands the native side the reachable state.
 */
public interface Reachability {

    void start(ConnectionListener listener);

    void onNetworkChanged(boolean isConnected);

    void stop();

    interface ConnectionListener {
        void onConnectionTypeChanged(ConnectionType connectionType);
    }

    enum ConnectionType {
        CONNECTION_UNKNOWN,
        CONNECTION_ETHERNET,
        CONNECTION_WIFI,
        CONNECTION_4G,
        CONNECTION_3G,
        CONNECTION_2G,
        CONNECTION_UNKNOWN_CELLULAR,
        CONNECTION_BLUETOOTH,
        CONNECTION_NONE
    }
}
