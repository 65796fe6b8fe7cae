/*
 * Holds the three SDK configurations that CreatorRoom and ParticipantRoom read from its public
 * fields. initSdk sets up the room SDK globally, and attach must run before either room's push.
 * attach fills serverConfig from the stream info, transcoderConfig from the audio engine's sample
 * rate, and layoutConfig from the given activity and parent view. The timeouts, thresholds and
 * bitrates are fixed; only the URLs, the uid query and the sample rate vary from call to call.
 */
package com.lorrenia.ktvlib.psiroom;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ixnefen.pi_iroom.PIiRoom;
import com.ixnefen.pi_iroom.PSiRoom;
import com.ixnefen.pi_iroom.window.UserWindow;
import com.ixnefen.pi_iroom.window.UserWindowUpdateListener;
import com.ixnefen.ps_native.PIiLiveBaseJNI;
import com.ixnefen.transcoder.TranscoderConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.router.AppRouter;
import com.lorrenia.ktvlib.stream.StreamSdk;
import com.lorrenia.ktvlib.utils.StreamInfoUtils;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.audio2.AudioEngineHelper;
import com.lorrenia.quasato.general.iroom.config.IRoomConfig;
import com.lorrenia.quasato.user.UserManager;

import java.util.ArrayList;
import java.util.List;

public class PSiRoomConfig extends StreamSdk {

    public PSiRoom.Config serverConfig;
    public TranscoderConfig transcoderConfig;
    public PSiRoom.LayoutConfig layoutConfig;

    //----------------------------------------------------------
    // 初始化SDK
    //----------------------------------------------------------

    public static void initSdk(int type) {
        // Type 0 is replaced by 20 and any other value passes through unchanged, e.g. initSdk(0)
        // initializes with 20 and initSdk(3) with 3.
        PIiRoom.initialize(App.INSTANCE, IRoomConfig.appName, type == 0 ? 20 : type,
                IRoomConfig.defaultPort,
                IRoomConfig.backupPort,
                "",
                8000,
                "",
                true);

        //设置前后台状态
        PIiLiveBaseJNI.Base_Set_Foreground_Status(1);
        PIiRoom.toggleDebug(true);
        AppRouter.setPowerInfoSdkVersionCode("1.8.0.1-20181108-1700R");
    }

    //----------------------------------------------------------
    // Attach Config
    //----------------------------------------------------------
    @Override
    public void attach(Activity activity, ViewGroup parent, StreamInfoUtils.BaseStreamInfo baseStreamInfo) {

        // Each attach replaces all three fields, so a room whose push runs afterwards reads the
        // new objects.
        this.serverConfig = buildServerConfig(baseStreamInfo);
        this.transcoderConfig = buildTranscoderConfig();
        this.layoutConfig = buildLayoutConfig(activity, parent);
    }

    //构建服务端配置
    private PSiRoom.Config buildServerConfig(StreamInfoUtils.BaseStreamInfo baseStreamInfo) {

        // The stream info must be a PsiStreamInfo, otherwise the cast throws ClassCastException.
        StreamInfoUtils.PsiStreamInfo info = (StreamInfoUtils.PsiStreamInfo) baseStreamInfo;
        String uidQuery = "";
        // For a logged-in user the prefix is "uid=<userID>&", e.g. user 42 with pushUrlParam "a=1"
        // gives "uid=42&a=1"; with no user the params are used as they are.
        if (UserManager.INSTANCE.getCurrentUser() != null) {
            uidQuery = "uid=" + UserManager.INSTANCE.getCurrentUser().userID + "&";
        }

        // Video push is off. The main and sub params of each URL kind get the same string, and the
        // timeouts and threshold are fixed values passed straight to the SDK builder.
        PSiRoom.Config config = PSiRoom.Config.builder()
                .pushVideo(false)
                .pushBaseUrl(info.pushUrl)
                .linkBaseUrl(info.linkUrl)
                .encBaseUrl(info.encUrl)
                .pushMainUrlParam(uidQuery + info.pushUrlParam)
                .pushSubUrlParam(uidQuery + info.pushUrlParam)
                .linkMainUrlParam(uidQuery + info.linkUrlParam)
                .linkSubUrlParam(uidQuery + info.linkUrlParam)
                .encMainUrlParam(uidQuery + info.encUrlParam)
                .encSubUrlParam(uidQuery + info.encUrlParam)
                .joinResponseTimeout(20)
                .joinConfirmTimeout(20)
                .pushDelayThreshold(1000)
                .pushWarningTimeout(15)
                .pushFailTimeout(15)
                .receiveFailTimeout(30)
                .stopPlayOnPause(true)
                .disableAudioManager(true)
                .build();

        return config;
    }

    //构建推流配置
    private TranscoderConfig buildTranscoderConfig() {

        // 44100 is the fallback when no audio engine info is returned; otherwise the transcoder
        // uses the rate the engine reports.
        int sampleRate = 44100;
        SystemAudioInfo audioInfo = AudioEngineHelper.getAudioEngine(App.INSTANCE);
        if (audioInfo != null) {
            sampleRate = audioInfo.getSampleRate();
        }

        // Audio is set to two channels with 2-byte elements; the bitrates and the other numeric
        // settings are passed to the builder unchanged.
        TranscoderConfig config = TranscoderConfig.builder().mode(4)
                .orientation(1)
                .defaultCamera(1)
                .maxDelayThreshold(3000)
                .audioSampleRate(sampleRate)
                .audioChannelNum(2)
                .audioElementSize(2)
                .bitRate(800)
                .audioEncodeBitrate(48000)
                .audioEncoderType(12)
                .build();
        return config;
    }

    private PSiRoom.LayoutConfig buildLayoutConfig(Activity activity, ViewGroup parent) {

        // Exactly one initial window is supplied, placed at the origin and filling the parent with
        // MATCH_PARENT in both directions.
        List<UserWindow> initWindows = new ArrayList<>();
        UserWindow temp = new UserWindow(0, 0, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);

        initWindows.add(temp);

        // Every listener method is empty, so window add, remove, move, click and long-press events
        // are ignored.
        UserWindowUpdateListener mUserWindowUpdateListener = new UserWindowUpdateListener() {
            @Override
            public void onWindowAdded(UserWindow userWindow) {

            }

            @Override
            public void onWindowRemoved(UserWindow userWindow) {

            }

            @Override
            public void onWindowMoved(UserWindow userWindow, UserWindow userWindow1) {

            }

            @Override
            public void onWindowClick(View view, String s) {

            }

            @Override
            public void onWindowLongPress(View view, String s) {

            }
        };

        PSiRoom.LayoutConfig config = PSiRoom.LayoutConfig.builder()
                .activity(activity)
                .rootLayout(parent)
                .initWindows(initWindows)
                .userWindowUpdateListener(mUserWindowUpdateListener)
                .build();

        return config;
    }
}
