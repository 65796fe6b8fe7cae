/*
 * Group chat gate: a capability check from uid, config and peer callback, plus the enabled flag
 * AecManager reads before it starts or stops audio routing.
 */
package com.ixnefen.pi_iroom.api;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;

public interface GroupChatChecker {
    @ObjectiveCName("checkGroupChatCapability:config:callback:") boolean checkGroupChatCapability(String selfUid, PIiRoomShared.Config config, PIiRoomShared.PeerCallback peerCallback);
    boolean isGroupChatEnabled();
}
