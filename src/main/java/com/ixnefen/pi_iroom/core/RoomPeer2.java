package com.ixnefen.pi_iroom.core;

import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.AudioDeviceManager;
import com.ixnefen.pi_iroom.api.GroupChatChecker;
import com.ixnefen.pi_iroom.api.JsonConverter;
import com.ixnefen.pi_iroom.api.LiveBaseApi;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.pi_iroom.api.MainExecutor;
import com.ixnefen.pi_iroom.data.Cmd;
import com.ixnefen.pi_iroom.data.PushTarget;
import com.ixnefen.pi_iroom.utils.ActionCallback;
import com.ixnefen.pi_iroom.utils.PeerHook;
import com.ixnefen.pi_iroom.window.UserWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the iRoom SDK's room peer controller (the room engine behind RoomPeer), plain: it
 * joins no room and plays or pushes no stream, so it has no playing targets and no push target;
 * the windows it is given are kept as they are, and a shutdown is reported to the peer at once.
 */
class RoomPeer2 {
    final Logger logger;
    final String selfUid;
    final WindowManager windowManager = new WindowManager();
    final TranscoderManager transcoderManager = new TranscoderManager();
    final Map<PeerKey, PeerPlayer> playingTargets = new ConcurrentHashMap<>();
    volatile PushTarget pushTarget;
    private final ActionCallback cleanUp;

    RoomPeer2(GroupChatChecker groupChatChecker, LiveBaseApi liveBaseApi, JsonConverter jsonConverter,
              MainExecutor taskRunner, AudioDeviceManager audioDeviceManager, Logger logger,
              RoomServerClient roomServerClient, String clientSdkVersion, String deviceId, String uid,
              PIiRoomShared.PeerCallback peerCallback, ActionCallback cleanUp) {
        this.logger = logger;
        this.selfUid = uid;
        this.cleanUp = cleanUp;
    }

    void changeBehavior(boolean isNewList, List<Cmd> dataList, String mergeInfo, String splitInfo, boolean video) {
    }

    void refreshBehavior(boolean force) {
    }

    void onMessageInput(String message) {
    }

    void kickout(long roomId, String uid, boolean kickout) {
    }

    void onResume() {
    }

    void onPause() {
    }

    void forceShutdown() {
        cleanUp.call();
    }

    void setPeerHook(PeerHook peerHook) {
    }

    /** The peer's windows: kept as given; it has no fullscreen of its own. */
    static class WindowManager {
        private volatile List<UserWindow> windows = new ArrayList<>();

        boolean toggleFullscreen(String uid) {
            return false;
        }

        List<UserWindow> getUsedUserWindows() {
            return windows;
        }

        void resetUserWindows(List<UserWindow> userWindows) {
            windows = new ArrayList<>(userWindows);
        }
    }

    /** The push side's fullscreen request: nothing is pushed, so there is nothing to lay out. */
    static class TranscoderManager {
        void requestFullscreen(WindowManager windowManager, String selfUid, String uid) {
        }
    }
}
