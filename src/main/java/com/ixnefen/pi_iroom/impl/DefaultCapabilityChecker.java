/*
 * Decides whether this device may push a stream for group chat. checkGroupChatCapability takes the
 * video path when the config pushes video and the audio path otherwise, each needing both a
 * push-stream and a group-chat capability from DeviceUtil; debug mode, via PIiRoom.isDebug, passes
 * each of those checks. On failure it logs and reports an error through the peer callback.
 */
package com.ixnefen.pi_iroom.impl;

import android.content.Context;

import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.ixnefen.pi_iroom.api.GroupChatChecker;
import com.ixnefen.pi_iroom.api.Logger;
import com.ixnefen.transcoder.utils.DeviceUtil;

public class DefaultCapabilityChecker implements GroupChatChecker {
    private final Context context;
    private final Logger logger;

    public DefaultCapabilityChecker(Context context, Logger logger) {
        this.context = context;
        this.logger = logger;
    }


    @Override
    public boolean isGroupChatEnabled() {
        // Unlike the supports methods, this check ignores debug mode.
        return DeviceUtil.supportModifyAudioSetting(context);
    }

    @Override
    public boolean checkGroupChatCapability(String method, PIiRoomShared.Config config, PIiRoomShared.PeerCallback peerCallback) {
        boolean supportGroupChat = supportsAudioGroupChat();
        boolean supportVideoGroupChat = supportsVideoGroupChat();
        // Example: with pushVideo true, debug off, push support present but no group chat support,
        // supportVideoGroupChat is false, so the device is refused even if audio group chat would
        // work.
        boolean currentDeviceSupportPushStream = (config.pushVideo() && supportVideoGroupChat) ||
                (!config.pushVideo() && supportGroupChat);
        if (!currentDeviceSupportPushStream) {
            logger.error("Capability", method + ": device not supportGroupChat " + DeviceUtil.getDeviceId() + ", early return");
            // error code for a device without group chat support
            peerCallback.onError(2000, "");
            return false;
        }
        return true;
    }

    public boolean supportsVideoGroupChat() {
        return supportsPushStream() && (PIiRoom.isDebug() || DeviceUtil.supportGroupChat(context));
    }

    public boolean supportsPushStream() {
        return PIiRoom.isDebug() || DeviceUtil.supportPushStream(context);
    }

    public boolean supportsAudioGroupChat() {
        return supportsAudioPushStream() && (PIiRoom.isDebug() || DeviceUtil.supportAudioGroupChat(context));
    }

    public boolean supportsAudioPushStream() {
        return PIiRoom.isDebug() || DeviceUtil.supportAudioPushStream(context);
    }


}
