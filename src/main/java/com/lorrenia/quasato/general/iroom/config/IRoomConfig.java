/*
 * Holds the process-wide live room settings as static state and passes them to the PIiRoom SDK.
 * applyConfig stores the live stream config and rebuilds roomConfig with an echo-cancellation mode
 * chosen from the config's group. initRoom then starts the SDK and reads the stored config through
 * getNdSelect. applyConfig should therefore run first for the server's ndselect to take effect.
 */
package com.lorrenia.quasato.general.iroom.config;

import android.text.TextUtils;

import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.PIiRoomShared;
import com.lorrenia.framework.App;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.live.model.LiveStreamConfigModel;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IRoomConfig {
    public static PIiRoomShared.Config roomConfig;
    public static LiveStreamConfigModel liveConfig;
    public static int defaultPort = 80;
    public static int backupPort = 81;
    public static String iRoomName = "iRoom";
    public static String defaultGroupId = "smlive";
    public static String vipGroupId = "smviplive";
    public static String ynVipGroupId = "ynsmviplive";
    public static String appName = "quasato";
    private static boolean initialized = false;


    public static void applyConfig(LiveStreamConfigModel config) {
        int aecMode = aecModeFor(config);
        applyConfigWithAec(config, aecMode);
    }

    public static int aecModeFor(LiveStreamConfigModel config) {
        return config != null ? aecModeForGroup(config.groupId) : 1;
    }

    /**
     * VIP groups (vipGroupId or ynVipGroupId) get mode 2. Any other group, an empty or null id, or
     * a null config passed to aecModeFor gets 1. For example, "smviplive" gives 2 and "smlive"
     * gives 1.
     */
    public static int aecModeForGroup(String groupId) {
        int aecMode = 1;
        if (!TextUtils.isEmpty(groupId)) {
            //vip群组使用aec模式2，否则使用默认模式
            if (groupId.equals(vipGroupId) || groupId.equals(ynVipGroupId)) {
                aecMode = 2;
            }
        }
        return aecMode;
    }

    public static void applyConfigWithAec(LiveStreamConfigModel config, int aecMode) {
        liveConfig = config;
        buildRoomConfig(aecMode);
    }

    /**
     * Replaces the static roomConfig on every call and also returns it. Only aecMode varies; the
     * other settings are fixed.
     */
    public static PIiRoomShared.Config buildRoomConfig(int aecMode) {
        roomConfig = PIiRoomShared.Config.builder()
                .pushDelayThreshold(3000)
                .pushFailTimeout(120)
                .stopPlayOnPause(false)
                .aecMode(aecMode)
                .reportNoneFatalRsTimeout(true)
                .build();
        return roomConfig;
    }

    public static void initRoom(String groupId) {
        // An empty or null group falls back to defaultGroupId for both initialize and setGroupId.
        if (TextUtils.isEmpty(groupId)) {
            groupId = defaultGroupId;
        }
        PIiRoom.initialize(App.INSTANCE, groupId, getNdSelect(),defaultPort, backupPort, "",
                8000, "", true);
        //先关掉dns
        IjkMediaPlayer.psglobal_stop_psdns(1);

        PIiRoom.setGroupId(groupId);
        //PIiroom 打开debug开关
        PIiRoom.toggleDebug(true);
        PIiRoom.setRsPostMaxTimes(5);
        AppRouter.setPowerInfoSdkVersionCode("1.8.0.1-20181108-1700R");
        initialized = true;
    }

    public static int getNdSelect() {
        int ndselect = 20;
        if (liveConfig != null) {
            ndselect = StringUtils.toInt(liveConfig.ndselect);
            // A parsed value of zero falls back to 20, so a config whose ndselect is "0" behaves
            // the same as having no config.
            if (ndselect == 0) {
                ndselect = 20;
            }
        }
        LogUtils2.info("ndselect", "ndselect=" + ndselect);
        return ndselect;
    }

    public static void reset() {
        initialized = false;
    }
}
