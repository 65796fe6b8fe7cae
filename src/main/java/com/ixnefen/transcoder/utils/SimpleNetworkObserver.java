/*
 * Deduplicates network callbacks by network handle before passing them to subclasses. A connect
 * for a handle already in mConnectionInfo is ignored, so onNetworkFirstConnect runs once per
 * handle until that handle disconnects. A disconnect removes the entry and calls the subclass with
 * the stored information only if the handle was known.
 */
package com.ixnefen.transcoder.utils;

import android.util.LongSparseArray;

import com.ixnefen.third_party.NetworkMonitorAutoDetect;
import com.ixnefen.transcoder.PSLog;

public abstract class SimpleNetworkObserver implements NetworkMonitorAutoDetect.Observer {

  private static final String TAG = "AndroidReachability";
  private LongSparseArray<NetworkMonitorAutoDetect.NetworkInformation> mConnectionInfo =
      new LongSparseArray<>(4);

  @Override
  public void onNetworkConnect(NetworkMonitorAutoDetect.NetworkInformation networkInfo) {
    PSLog.s(TAG, "onNetworkConnect: " + networkInfo + ", all Networks: " + mConnectionInfo);
    if (mConnectionInfo.get(networkInfo.handle) != null) {
      return;
    }
    mConnectionInfo.put(networkInfo.handle, networkInfo);
    onNetworkFirstConnect(networkInfo);
  }

  @Override
  public void onNetworkDisconnect(long networkHandle) {
    PSLog.s(TAG, "onNetworkDisconnect: " + networkHandle + ", all Networks: " + mConnectionInfo);
    final NetworkMonitorAutoDetect.NetworkInformation disconnectedNetwork =
        mConnectionInfo.get(networkHandle);
    // Removing before the callback means a reconnect of the same handle during the subclass
    // callback counts as a first connect again.
    mConnectionInfo.remove(networkHandle);
    if (disconnectedNetwork != null) {
      onNetworkDisconnect(disconnectedNetwork);
    }
  }

  protected abstract void onNetworkFirstConnect(
      NetworkMonitorAutoDetect.NetworkInformation networkInfo);

  protected abstract void onNetworkDisconnect(
      NetworkMonitorAutoDetect.NetworkInformation networkInfo);
}
