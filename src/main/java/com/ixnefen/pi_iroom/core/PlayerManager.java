/*
 * Serves player and window queries for a room peer by reading the controller's state, and reacts
 * to network changes as the reachability listener. On each connection change it posts the
 * registered network callback to the task runner and tells reachability whether the network is
 * reachable. When the network is reachable again, it calls setMute(true) on every playing target.
 * Slot and transcoder-mode lookups mark each missing case with its own negative code.
 */
package com.ixnefen.pi_iroom.core;

import android.support.v4.util.SparseArrayCompat;
import com.ixnefen.pi_iroom.api.MainExecutor;
import com.ixnefen.pi_iroom.api.Reachability;
import com.ixnefen.pi_iroom.data.PlayTarget;
import com.ixnefen.pi_iroom.data.PushTarget;
import com.ixnefen.pi_iroom.utils.NetworkChangeCallback;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.List;

public class PlayerManager implements Reachability.ConnectionListener {
    private final RoomPeer2 controller;
    private final Reachability reachability;
    private final MainExecutor taskRunner;
    private volatile NetworkChangeCallback networkChangeCallback;
    private final SparseArrayCompat<Object> players = new SparseArrayCompat<>();

    PlayerManager(RoomPeer2 controller, Reachability reachability, MainExecutor taskRunner) {
        this.controller = controller;
        this.reachability = reachability;
        this.taskRunner = taskRunner;
    }

    /**
     * An empty uid is ignored. The window manager tries first, and the transcoder is asked for
     * fullscreen only when that returns false.
     */
    public void toggleFullscreen(String uid) {
        controller.logger.severe("PIiRoomPeer", "toggleFullscreen " + uid);

        if (!TextUtils.isEmpty(uid) && !controller.windowManager.toggleFullscreen(uid)) {
            controller.transcoderManager.requestFullscreen(controller.windowManager, controller.selfUid, uid);
        }
    }

    List<UserWindow> getUserWindows() {
        return controller.windowManager.getUsedUserWindows();
    }

    void setUserWindows(List<UserWindow> userWindows) {
        controller.windowManager.resetUserWindows(userWindows);
    }

    /**
     * Returns null when that room and user pair is not playing.
     */
    public PeerPlayer getPlayer(long rid, String uid) {
        return controller.playingTargets.get(new PeerKey(rid, uid));
    }

    @Override
    public void onConnectionTypeChanged(final Reachability.ConnectionType connectionType) {
        controller.logger.severe("PIiRoomPeer", "onConnectionTypeChanged " + connectionType);

        // Read the volatile field once so the posted task uses the same callback even if the field
        // changes.
        final NetworkChangeCallback callback = networkChangeCallback;

        if (callback != null) {
            taskRunner.post(new Runnable() {
                @Override
                public void run() {
                    callback.onNetworkChange(connectionType);
                }
            });
        }

        // Any connection type other than CONNECTION_NONE counts as reachable.
        boolean networkReachable = (connectionType != Reachability.ConnectionType.CONNECTION_NONE);
        reachability.onNetworkChanged(networkReachable);

        if (networkReachable) {
            // network is back: notify every playing target
            for (PeerKey peerKey : controller.playingTargets.keySet()) {
                controller.playingTargets.get(peerKey).setMute(true);
            }
        }
    }

    /**
     * Returns the slot. It gives -1 for the own uid without a push target, -2 when no player
     * exists for the pair, and -3 when the player has no play target.
     */
    public int getSlot(long roomId, String uid) {
        int slot;
        if (TextUtils.equals(uid, controller.selfUid)) {
            PushTarget pushTarget = controller.pushTarget;
            slot = pushTarget == null ? -1 : pushTarget.getSlot();
        } else {
            PeerPlayer peerPlayer = getPlayer(roomId, uid);
            if (peerPlayer == null) {
                slot = -2;
            } else {
                PlayTarget playTarget = peerPlayer.getPlayTarget();
                slot = playTarget == null ? -3 : playTarget.getSlot();
            }
        }
        return slot;
    }

    /**
     * Same lookup and same negative codes as getSlot, but reads the transcoder mode from the push
     * or play target.
     */
    public int getPushTcsMode(long roomId, String uid) {
        int tcsMode;
        if (TextUtils.equals(uid, controller.selfUid)) {
            PushTarget pushTarget = controller.pushTarget;
            tcsMode = pushTarget == null ? -1 : pushTarget.getTcs_mode();
        } else {
            PeerPlayer peerPlayer = getPlayer(roomId, uid);
            if (peerPlayer == null) {
                tcsMode = -2;
            } else {
                PlayTarget playTarget = peerPlayer.getPlayTarget();
                tcsMode = playTarget == null ? -3 : playTarget.getPush_tcs_mode();
            }
        }
        return tcsMode;
    }
}
