package com.ixnefen.pi_iroom;

import android.app.Activity;

import com.ixnefen.pi_iroom.window.DragLayout;
import com.ixnefen.pi_iroom.window.UserWindowManager;

/**
 * Stand-in for the iRoom SDK's creator-side peer player: the room's own player
 * (PSiRoomBasePlayer), which the creator releases by stopping it.
 */
class PeerPlayer extends PSiRoomBasePlayer {
    PeerPlayer(String creatorUid, long psdemux, PeerInfo peerInfo, boolean linkMode,
            Activity activity, DragLayout mediaLayout, PlayerCallback callback,
            UserWindowManager userWindowManager) {
        super(creatorUid, psdemux, peerInfo, linkMode, activity, mediaLayout, callback,
                userWindowManager);
    }

    void release() {
        stopPlay();
    }
}
