package com.ixnefen.third_party;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.telephony.TelephonyManager;

/**
 * Watches the device's networks through ConnectivityManager: tells its observer of each network
 * that connects or goes away (by the network's handle) and of each change of the connection type.
 */
public class NetworkMonitorAutoDetect {

    public enum ConnectionType {
        CONNECTION_UNKNOWN, CONNECTION_ETHERNET, CONNECTION_WIFI, CONNECTION_4G, CONNECTION_3G,
        CONNECTION_2G, CONNECTION_UNKNOWN_CELLULAR, CONNECTION_BLUETOOTH, CONNECTION_NONE
    }

    public interface Observer {
        void onConnectionTypeChanged(ConnectionType newConnectionType);

        void onNetworkConnect(NetworkInformation networkInfo);

        void onNetworkDisconnect(long networkHandle);
    }

    public static class NetworkInformation {
        public final long handle;
        public final ConnectionType type;

        public NetworkInformation(long handle, ConnectionType type) {
            this.handle = handle;
            this.type = type;
        }

        @Override
        public String toString() {
            return "NetworkInformation{handle=" + handle + ", type=" + type + "}";
        }
    }

    private final Observer observer;
    private final ConnectivityManager connectivity;
    private ConnectionType connectionType;
    private ConnectivityManager.NetworkCallback callback;

    public NetworkMonitorAutoDetect(Observer observer, Context context) {
        this.observer = observer;
        this.connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        connectionType = currentType();
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                NetworkCapabilities capabilities = connectivity.getNetworkCapabilities(network);
                NetworkMonitorAutoDetect.this.observer.onNetworkConnect(
                        new NetworkInformation(network.getNetworkHandle(),
                                typeOf(capabilities, connectivity.getNetworkInfo(network))));
                typeMayHaveChanged();
            }

            @Override
            public void onLost(Network network) {
                NetworkMonitorAutoDetect.this.observer.onNetworkDisconnect(network.getNetworkHandle());
                typeMayHaveChanged();
            }
        };
        connectivity.registerNetworkCallback(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), callback);
    }

    public ConnectionType getCurrentConnectionType() {
        return connectionType;
    }

    public void destroy() {
        if (callback != null) {
            connectivity.unregisterNetworkCallback(callback);
            callback = null;
        }
    }

    private synchronized void typeMayHaveChanged() {
        ConnectionType type = currentType();
        if (type != connectionType) {
            connectionType = type;
            observer.onConnectionTypeChanged(type);
        }
    }

    private ConnectionType currentType() {
        Network network = connectivity.getActiveNetwork();
        return network == null ? ConnectionType.CONNECTION_NONE : typeOf(connectivity.getNetworkCapabilities(network));
    }

    private ConnectionType typeOf(NetworkCapabilities capabilities) {
        return typeOf(capabilities, connectivity.getActiveNetworkInfo());
    }

    private ConnectionType typeOf(NetworkCapabilities capabilities, NetworkInfo info) {
        if (capabilities == null) {
            return ConnectionType.CONNECTION_UNKNOWN;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return ConnectionType.CONNECTION_ETHERNET;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return ConnectionType.CONNECTION_WIFI;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            return ConnectionType.CONNECTION_BLUETOOTH;
        } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return cellularType(info == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : info.getSubtype());
        }
        return ConnectionType.CONNECTION_UNKNOWN;
    }

    private static ConnectionType cellularType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return ConnectionType.CONNECTION_4G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return ConnectionType.CONNECTION_3G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return ConnectionType.CONNECTION_2G;
            default:
                return ConnectionType.CONNECTION_UNKNOWN_CELLULAR;
        }
    }
}
