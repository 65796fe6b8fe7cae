/*
 * Public entry point of a room peer: room actions go to a RoomPeer2 controller, and window and
 * slot queries go to a PlayerManager. The constructor wraps the caller's callback in a
 * MainThreadPeerCallback built with the task runner. It builds the controller with that wrapper
 * and with this object as its ActionCallback, then registers the player manager as the
 * reachability listener. A peer created while the static activePeerFlag is set becomes a
 * duplicate, and most public methods then log and return early with empty or -1 results. When call
 * runs, stopping reachability is posted to the task runner and the subclass's cleanUp follows.
 */
package com.ixnefen.pi_iroom.core;

import com.google.j2objc.annotations.ObjectiveCName;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.AecListener;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.GroupChatChecker;
import com.ixnefen.pi_iroom.api.JsonConverter;
import com.ixnefen.pi_iroom.api.LiveBaseApi;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.MainExecutor;
import com.ixnefen.pi_iroom.api.Reachability;
import com.ixnefen.pi_iroom.data.Cmd;
import com.ixnefen.pi_iroom.data.LegacyCmd;
import com.ixnefen.pi_iroom.utils.ActionCallback;
import com.ixnefen.pi_iroom.utils.MainThreadPeerCallback;
import com.ixnefen.pi_iroom.utils.PeerHook;
import com.ixnefen.pi_iroom.utils.TextUtils;
import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.Collections;
import java.util.List;

abstract public class RoomPeer implements ActionCallback {
    /**
     * Read once in the constructor; a peer built while it is true stays a duplicate for its whole
     * life.
     */
    static boolean activePeerFlag = false;
    protected final PIiRoomShared.PeerCallback peerCallback;
    protected final RoomPeer2 controller;
    private final Reachability reachability;
    protected final PlayerManager playerManager;
    protected final Logger logger;
    protected final JsonConverter jsonConverter;
    protected final MainExecutor taskRunner;
    protected AecListener aecListener;
    /**
     * Snapshot of activePeerFlag at construction, checked by rejectIfDuplicate.
     */
    private final boolean duplicate;

    @ObjectiveCName("initWithPICapability:withPIReachability:withPIiLiveBaseApi:withPIJsonConverter:withPIUiTaskRunner:withPIAudioDeviceManager:withPILogger:withRsCacheManager:withClientSdkVersion:withDeviceId:withUid:withCallback:")
    public RoomPeer(GroupChatChecker groupChatChecker, Reachability reachability, LiveBaseApi liveBaseApi,
                    JsonConverter jsonConverter, final MainExecutor taskRunner,
                    AudioDeviceManager audioDeviceManager, Logger logger, RoomServerClient roomServerClient, String clientSdkVersion, String deviceId, String uid, PIiRoomShared.PeerCallback peerCallback) {
        // The wrapper is stored here and also passed to the controller, so both report through the
        // same wrapper.
        this.peerCallback = new MainThreadPeerCallback(taskRunner, peerCallback, logger);
        controller = new RoomPeer2(groupChatChecker, liveBaseApi,
                jsonConverter, taskRunner, audioDeviceManager, logger, roomServerClient, clientSdkVersion,
                deviceId, uid, this.peerCallback, this);
        playerManager = new PlayerManager(controller, reachability, taskRunner);
        this.logger = logger;
        this.jsonConverter = jsonConverter;
        this.reachability = reachability;
        // PlayerManager must exist before this call because it becomes the connection listener.
        this.reachability.start(playerManager);
        this.taskRunner = taskRunner;
        duplicate = activePeerFlag;
    }

    @ObjectiveCName("changeBehaviorInternal:cmds:mergeInfo:splitInfo:")
    public void changeBehavior(boolean isNewList, List<Cmd> dataList, String mergeInfo, String splitInfo) {
        if (rejectIfDuplicate("changeBehavior")) {
            return;
        }
        boolean video = false;
        // Merge and split info together are rejected with a log, and the controller is not called.
        if (mergeInfo != null && splitInfo != null) {
            logger.error("PIiRoomPeer", "mergeInfo and splitInfo both exist");
            return;
        }
        // Scanning stops at the first match. Commands that fail to parse are skipped, and an empty
        // list leaves video false.
        if (mergeInfo == null || splitInfo == null) {
            for (Cmd cmd : dataList) {
                LegacyCmd ins = jsonConverter.parseLegacyCmd(cmd.getCmd());

                // any parsed command whose push mode is not 1 means video
                if (ins != null && ins.getPush_mode() != 1) {
                    video = true;
                    break;
                }
            }
        }
        controller.changeBehavior(isNewList, dataList, mergeInfo, splitInfo, video);
    }

    @ObjectiveCName("changeBehaviorInternal:cmds:")
    public void changeBehavior(boolean isNewList, List<Cmd> dataList) {
        // Passes null merge and split info, so only the video scan decides the extra flag.
        changeBehavior(isNewList, dataList, null, null);
    }

    public void refresh() {
        if (rejectIfDuplicate("refresh")) {
            return;
        }

        controller.refreshBehavior(false);
    }

    @ObjectiveCName("onMessageInput:")
    public void onMessageInput(String message) {
        if (rejectIfDuplicate("onMessageInput")) {
            return;
        }

        controller.onMessageInput(message);
    }

    @ObjectiveCName("kickout:withUid:")
    public void kickout(long roomID, String uid) {
        if (rejectIfDuplicate("kickout")) {
            return;
        }

        // Passes true here, while removePlayerManually passes false to the same controller call.
        controller.kickout(roomID, uid, true);
    }

    public void onResume() {
        if (rejectIfDuplicate("onResume")) {
            return;
        }
        controller.onResume();
    }

    public void onPause() {
        if (rejectIfDuplicate("onPause")) {
            return;
        }
        controller.onPause();
    }

    @ObjectiveCName("forceShutdownInternal")
    public void forceShutdown() {
        if (rejectIfDuplicate("forceShutdown")) {
            return;
        }

        controller.forceShutdown();
    }

    @Override
    public void call() {
        logger.severe("PIiRoomPeer", "onCleanUp");
        taskRunner.post(new Runnable() {
            @Override
            public void run() {
                reachability.stop();
            }
        });
        cleanUp();
    }

    @ObjectiveCName("removePlayerManually:uid:")
    public void removePlayerManually(long rid, String uid) {
        if (rejectIfDuplicate("removePlayerManually")) {
            return;
        }
        controller.kickout(rid, uid, false);
    }

    @ObjectiveCName("setPeerHook:")
    public void setPeerHook(PeerHook peerHook) {
        // Not guarded by rejectIfDuplicate, so a duplicate peer still forwards the hook.
        controller.setPeerHook(peerHook);
    }

    @ObjectiveCName("toggleFullscreen:")
    public void toggleFullscreen(String uid) {
        if (rejectIfDuplicate("toggleFullscreen")) {
            return;
        }

        playerManager.toggleFullscreen(uid);
    }

    @ObjectiveCName("getUsedUserWindowsInternal")
    public List<UserWindow> getUsedUserWindows() {
        if (rejectIfDuplicate("getUsedUserWindows")) {
            // A duplicate gets an empty immutable list rather than null.
            return Collections.emptyList();
        }

        return playerManager.getUserWindows();
    }

    @ObjectiveCName("resetUserWindowsInternal:")
    public void resetUserWindows(List<UserWindow> userWindows) {
        if (rejectIfDuplicate("resetUserWindows")) {
            return;
        }

        playerManager.setUserWindows(userWindows);
    }

    @ObjectiveCName("getSlotWithRid:andUid:")
    public int getSlot(long rid, String uid) {
        if (rejectIfDuplicate("getSlot")) {
            // A duplicate gets -1, the same value getSlot uses for the own uid without a push
            // target.
            return -1;
        }

        return playerManager.getSlot(rid, uid);
    }

    @ObjectiveCName("getPlayerPushTcsModeWithRid:andUid:")
    public int getPlayerPushTcsMode(long rid, String uid) {
        if (rejectIfDuplicate("getPlayerPushTcsModeWithRid")) {
            return -1;
        }

        return playerManager.getPushTcsMode(rid, uid);
    }

    @ObjectiveCName("sick:")
    protected boolean rejectIfDuplicate(String methodName) {
        if (duplicate) {
            // only configure response error
            if (TextUtils.equals(methodName, "configure")) {
                peerCallback.onError(2030, "");
            }

            logger.error("PIiRoomPeer", "multiple running peer, " + methodName + " fail");
            return true;
        }

        return false;
    }

    /**
     * Subclass teardown, run from call after the reachability stop has been posted.
     */
    abstract protected void cleanUp();
}
