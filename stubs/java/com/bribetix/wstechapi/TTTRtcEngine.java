/*
 * Stand-in for the vendor's RTC voice and video SDK engine (a device and a media server that cannot
 * be had here): it carries no audio or video. It keeps the channel state the app asks for and
 * answers each request with the event the app waits for (joined, role changed, left), posted to
 * the main looper, so that the app's join, role and reconnect logic runs. A broadcaster with video
 * that joins a live's channel (a caller on a host's live; the channel's id is the host's uid) hears
 * what a phone's engine hears there: the host's first picture, the stream's layout (SEI) with the
 * host and her in the first call window, and that her stream is being sent.
 */
package com.bribetix.wstechapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.bribetix.bean.RtcStats;
import com.bribetix.wstechapi.model.PublisherConfiguration;
import com.bribetix.wstechapi.model.VideoCanvas;

public class TTTRtcEngine {
    private static TTTRtcEngine instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TTTRtcEngineEventHandler eventHandler;
    private int clientRole = 2;
    private boolean video;
    private boolean localVideoMuted;
    private String channel;
    private long uid;

    protected TTTRtcEngine(TTTRtcEngineEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public static synchronized TTTRtcEngine create(Context context, String appId, TTTRtcEngineEventHandler handler, int logLevel) {
        if (instance == null) {
            instance = new TTTRtcEngine(handler);
        } else {
            instance.eventHandler = handler;
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.channel = null;
            instance.eventHandler = null;
        }
        instance = null;
    }

    public void setTTTRtcEngineEventHandler(TTTRtcEngineEventHandler handler) {
        this.eventHandler = handler;
    }

    public String getVersion() {
        return "stand-in";
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role, String permissionKey) {
        this.clientRole = role;
        if (channel != null) {
            final long me = uid;
            post(h -> h.onUserRoleChanged(me, role));
        }
        return 0;
    }

    public int joinChannel(String channelKey, String channelName, long uid) {
        this.channel = channelName;
        this.uid = uid;
        final int role = clientRole;
        post(h -> {
            h.onJoinChannelSuccess(channelName, uid);
            h.onUserRoleChanged(uid, role);
        });
        if (video && role == 2) {
            final boolean sending = !localVideoMuted;
            post(h -> {
                h.onFirstRemoteVideoFrame(Long.parseLong(channelName), 352, 640);
                h.onSetSEI("{\"mid\":\"" + channelName + "\",\"pos\":[{\"id\":\"" + channelName + "\",\"slot\":-1,\"video\":true},"
                        + "{\"id\":\"" + uid + "\",\"slot\":0,\"video\":" + sending + "}]}");
                h.reportRTMPSending();
            });
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        post(h -> h.onLeaveChannel(new RtcStats()));
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableVideo() {
        video = false;
        return 0;
    }

    public int enableVideo() {
        video = true;
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int setPreferAudioCodec(int codec, int bitrate) {
        return 0;
    }

    public int setPreferAudioCodecForVoiceU(int codec, int bitrate) {
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    public int muteLocalVideoStream(boolean mute) {
        localVideoMuted = mute;
        return 0;
    }

    public int configPublisher(PublisherConfiguration config) {
        return 0;
    }

    public SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int pushH264Datas(byte[] data, int type, int width, int height) {
        return 0;
    }

    private interface Event {
        void deliver(TTTRtcEngineEventHandler handler);
    }

    private void post(Event event) {
        handler.post(() -> {
            TTTRtcEngineEventHandler h = eventHandler;
            if (h != null) {
                event.deliver(h);
            }
        });
    }
}
