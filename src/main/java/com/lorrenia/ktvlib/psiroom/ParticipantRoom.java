/*
 * Joins the singer's room as a listener and reports playback events to the inherited callback.
 * push stores the config, the anchor id (kept as the room id) and the creator id, builds the
 * callbacks, then creates and configures a PSiRoomParticipant for the current user. setPlayState
 * starts a monitor and joins the room. When a peer stream arrives, the monitor stops,
 * onStreamReady is sent and a player listener is attached to relay buffering. Leaving through
 * connect or onLeftiRoom stops the monitor and clears participant, so the getters return their
 * fallback values.
 */
package com.lorrenia.ktvlib.psiroom;

import android.view.View;

import com.ixnefen.pi_iroom.PSiRoom;
import com.ixnefen.pi_iroom.PSiRoomParticipant;
import com.ixnefen.pi_iroom.Utils;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.stream.RoomStreamController;
import com.lorrenia.ktvlib.stream.StreamEvent;
import com.lorrenia.ktvlib.stream.StreamSdk;
import com.lorrenia.quasato.user.UserManager;

import www.powersmarttv.com.ijkvideoview.IjkVideoView;

/**
 * 旁听端
 */
public class ParticipantRoom extends RoomStreamController {

    private static final String LOG_TAG = ParticipantRoom.class.getSimpleName();

    private PSiRoomConfig config;
    private Transcoder transcoder;
    private PSiRoomParticipant participant;
    private PSiRoom.ParticipantCallback participantCallback;
    private TranscoderCallbacks.StatusCallback statusCallback;
    private TranscoderCallbacks.PreviewCallback previewCallback;

    private String creatorId;
    private long roomId;

    @Override
    public void push(StreamSdk sdk, String creatorId, long anchorId) {

        this.config = (PSiRoomConfig) sdk;
        this.creatorId = creatorId;
        // The anchor id is stored as roomId, so joiniRoom later joins that id, and it also goes
        // into the creator info as the user id.
        this.roomId = anchorId;

        initCallbacks();

        // The current user is dereferenced without a null check, so push needs a logged-in user.
        participant = new PSiRoomParticipant(
                UserManager.INSTANCE.getCurrentUser().userID,
                creatorId,
                3,
                buildCreatorInfo(config.serverConfig, anchorId, creatorId), //生成唱歌主体信息
                participantCallback, App.INSTANCE);

        participant.configure(config.serverConfig,
                config.transcoderConfig,
                config.layoutConfig,
                previewCallback);

        // Only a status listener is added here; this side registers no error callback.
        transcoder = participant.getTranscoder();
        if (transcoder != null) {
            transcoder.addStatusCallback(statusCallback);
        }
    }


    //----------------------------------------------
    // Public
    //----------------------------------------------
    @Override
    public void setPlayState(boolean pause, boolean foreground, Object... object) {
        // startMonitor runs before the join, and the monitor is stopped by onReceivePeerSuccess,
        // onLeftiRoom or connect.
        super.setPlayState(pause, foreground, object);

        startMonitor();

        // participant is used without a null check, so this must follow push and come before
        // connect or onLeftiRoom has cleared it.
        participant.joiniRoom(roomId);  //进入房间方法 请求的房间
        if (callback != null) {
            callback.onPauseChanged(pause);
        }
    }

    @Override
    public void connect() {
        stopMonitor();
        if (participant != null) {
            try {
                participant.leaveiRoom();
                participant = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public long getBufferedTime() {

        // -1 means there is no participant or no timestamp; any other value is divided by 10000
        // with integer division, e.g. 25,000,000 becomes 2500.
        long ret = -1;
        if (participant != null) {
            ret = participant.getExtraTs(creatorId);
            if (-1 != ret) {
                ret /= 10000L;
            }
        }
        return ret;
    }

    @Override
    public long getCurrentTime() {
        // Returns 0 when there is no participant or no player for the creator; otherwise it
        // returns the player's psGetIJKMediaPlayer value.
        return participant == null || participant.getPlayer(creatorId) == null ? 0 : participant.getPlayer(creatorId).psGetIJKMediaPlayer();
    }

    @Override
    public String getStreamId() {
        return "psiroom";
    }

    //生成唱歌主体信息
    private String buildCreatorInfo(PSiRoom.Config config, long userId, String creatorId) {

        // Builds the creator info through the SDK's Utils.assembleCreatorInfo from the server
        // config, user id and creator id.
        return Utils.assembleCreatorInfo(config, userId, creatorId);

    }

    //----------------------------------------------
    // Callbacks
    //----------------------------------------------
    private void initCallbacks() {

        // Preview size changes are only logged.
        previewCallback = (width, height) -> LogUtils2.log(LOG_TAG, "onPreviewSizeChanged");

        //播放器回调
        IjkVideoView.IjkVideoViewListener playerListener = new IjkVideoView.IjkVideoViewListener() {

            // Retry, close, completion, rendering, bitrate, view and volume events are left empty
            // and are not relayed.
            @Override
            public void onIJKNeedRetry(int retryNumber) {

            }

            @Override
            public void onClosed() {

            }

            @Override
            public void onIjkplayerCompleted() {

            }

            @Override
            public void onIAEvent(String desc) {
            }

            @Override
            public void onRenderingStart() {

            }

            @Override
            public void onBufferingUpdate(int percent) {

            }

            @Override
            public void onAudioRenderingStart() {

            }

            // Buffering start and end are passed up as onBufferingStart and onBufferingEnd, which is
            // how stalls and their duration are counted.
            @Override
            public void onBufferingStart() {

                LogUtils2.log(LOG_TAG, "===这里做卡顿次数的计算与卡顿的开始时间===");
                if (callback != null) {
                    callback.onBufferingStart(); //卡顿次数
                }
            }

            @Override
            public void onBufferingEnd() {
                LogUtils2.log(LOG_TAG, "===这里做这次卡顿的时间计算===");
                if (callback != null) {
                    callback.onBufferingEnd();
                }
            }

            @Override
            public void onViewChangeEnd(Integer type) {

            }

            @Override
            public void onBitRateChanged(String s) {

            }

            @Override
            public void onVolumeChanged(int vol) {


            }
        };

        participantCallback = new PSiRoom.ParticipantCallback() {

            @Override
            public void onReceivePeerSuccess(String peerId) {

                LogUtils2.log(LOG_TAG, "===这里做首屏时间的计算===");

                // The monitor stops on the first peer stream. onStreamReady is sent before the
                // player listener is registered, so buffering is relayed only from then on, and
                // each peer that succeeds gets the same listener.
                stopMonitor();

                if (callback != null) {
                    callback.onStreamReady(new StreamEvent(getStreamId()));
                }

                participant.registerPlayerListener(peerId, playerListener);
            }

            @Override
            public void onPeerLeft(String uid) {
            }

            @Override
            public void onMessageOutput(String msgMainType, String msgSubType) {
            }

            @Override
            public void onLeftiRoom(int reason) {

                // Any leave, whatever its reason, is reported as onStreamError and clears
                // participant, after which getBufferedTime returns -1 and getCurrentTime returns
                // 0.
                stopMonitor();

                if (callback != null) {
                    callback.onStreamError(new StreamEvent(getStreamId()));
                }
                participant = null;
            }

            @Override
            public void onError(int error, String desc) {
            }

            @Override
            public void onUserWindowClicked(View view, String uid) {
            }

            @Override
            public void onAecStatusChanged(boolean open) {
            }
        };

        //Transcoder回调
        statusCallback = new TranscoderCallbacks.StatusCallback() {
            @Override
            public void onCaptureStatusChanged(int status) {
            }

            @Override
            public void onNetworkStatusChanged(int preTcErr, int code) {
                switch (code) {
                    case 12:
                        if (callback != null) {
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStreamingEvent(int code) {
            }

            @Override
            public void onFatalError(int code) {

            }
        };

    }
}
