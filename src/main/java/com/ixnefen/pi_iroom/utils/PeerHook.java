/*
 * Overridable peer join and leave hooks that both return true by default; @ObjectiveCName sets
 * their Objective-C selector names for j2objc.
 */
package com.ixnefen.pi_iroom.utils;

import com.google.j2objc.annotations.ObjectiveCName;

public abstract class PeerHook {

  @ObjectiveCName("onPeerJoinedWithRoomId:uid:")
  public boolean onPeerJoined(long roomId, String uid) {
    return true;
  }

  @ObjectiveCName("onPeerLeftWithRoomId:uid:")
  public boolean onPeerLeft(long roomId, String uid) {
    return true;
  }
}
