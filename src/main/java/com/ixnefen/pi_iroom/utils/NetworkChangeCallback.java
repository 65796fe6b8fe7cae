package com.ixnefen.pi_iroom.utils;

import com.ixnefen.pi_iroom.api.Reachability;

/** Told on the room's main thread when the connection type changes. */
public interface NetworkChangeCallback {

    void onNetworkChange(Reachability.ConnectionType connectionType);
}
