package sdk.stari.net;

import android.net.ConnectivityManager;

/**
 * The stream library's DNS resolver (native): it is handed the system's connectivity service once
 * the libraries are loaded, to learn the device's DNS servers.
 */
class JNICares {
    static native void init(ConnectivityManager manager);
}
