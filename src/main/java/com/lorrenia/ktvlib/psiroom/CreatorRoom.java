/*
 * Publishes the local room for the pushing side of a dual-room session. push stores the config,
 * creator id and room id, builds the callback objects, then creates and configures a
 * PSiRoomCreator and hooks its transcoder's status and error listeners. setUrls must follow push,
 * because it uses that creator to create the room, resume it and start pushing. Room and
 * transcoder events are turned into calls on the inherited callback, and stop destroys the room
 * and drops both references so the stats getters fall back to 0.
 */
package com.lorrenia.ktvlib.psiroom;

import android.view.View;

import com.ixnefen.pi_iroom.PSiRoom;
import com.ixnefen.pi_iroom.PSiRoomCreator;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.ktvlib.stream.PushStreamer;
import com.lorrenia.ktvlib.stream.StreamSdk;

/**
 * 推流端
 */
public class CreatorRoom extends PushStreamer {

    private static final String LOG_TAG = CreatorRoom.class.getSimpleName();

    private PSiRoomConfig config;
    private PSiRoomCreator creator;
    private Transcoder transcoder;

    private PSiRoom.CreatorCallback creatorCallback;
    private TranscoderCallbacks.StatusCallback statusCallback;
    private TranscoderCallbacks.PreviewCallback previewCallback;
    private TranscoderCallbacks.ErrorCallback errorCallback;

    private String creatorId;
    private long roomId;

    @Override
    public void push(StreamSdk sdk, String creatorId, long roomId) {

        // The cast needs the StreamSdk to be a PSiRoomConfig whose fields attach has already
        // filled; any other subtype throws ClassCastException.
        this.config = (PSiRoomConfig) sdk;
        this.creatorId = creatorId;
        this.roomId = roomId;

        // Callbacks have to exist before the creator is built, because the constructor and
        // configure receive creatorCallback and previewCallback as they are at that moment;
        // building them later would hand over null.
        initCallbacks();

        creator = new PSiRoomCreator(creatorId, creatorCallback);
        creator.configure(config.serverConfig,
                config.transcoderConfig,
                config.layoutConfig,
                previewCallback);

        // Listeners are added only when the creator exposes a transcoder; with none, getBitrate
        // reports 0 and no status or error events reach callback.
        transcoder = creator.getTranscoder();
        if (transcoder != null) {
            transcoder.addStatusCallback(statusCallback); //添加推流状态监听
            transcoder.addErrorCallback(errorCallback);   //添加错误监听
        }
    }

    //----------------------------------------------
    // Public
    //----------------------------------------------
    @Override
    public void setUrls(String... urls) {

        // The urls arguments are not used; the room id stored by push decides which room is
        // created. onConnected fires as soon as startPush returns, without waiting for a server
        // event.
        creator.createiRoom(roomId); //创建房间
        creator.onResume();
        creator.startPush(); //开启推流

        if (callback != null) {
            callback.onConnected();
        }
    }

    @Override
    public void connect() {

    }

    @Override
    public void stop() {

        // Guarding on creator makes a second stop, or a stop before push, skip the destroy, while
        // the stats timer is stopped in every case.
        if (creator != null) {
            creator.destroyiRoom(roomId);
            creator = null;
            transcoder = null;
        }
        stopStatsTimer();
    }

    @Override
    public String getStreamId() {
        return "psiroom";
    }

    @Override
    public int getBitrate() {
        // With no transcoder (for example after stop) or no status, the bitrate is 0.
        Transcoder.Status status = transcoder == null ? null : transcoder.getStatus();
        int bitrate = status == null ? 0 : status.netBr;
        return bitrate;
    }

    @Override
    public int getFrameRate() {
        Transcoder.Status status = transcoder == null ? null : transcoder.getStatus();
        int fps = status == null ? 0 : status.delayMs;
        return fps;
    }

    //----------------------------------------------
    // Callbacks
    //----------------------------------------------
    private void initCallbacks() {

        creatorCallback = new PSiRoom.CreatorCallback() {

            @Override
            public void onReceivePeerSuccess(String peerId) {

            }

            @Override
            public void onPeerLeft(String uid) {
            }

            @Override
            public void onPeersUpdate(String reason, String uid, String destination, String extra) {
            }

            @Override
            public void onMessageOutput(String msgMainType, String msgSubType) {
            }

            @Override
            public void onError(int error, String desc) {
            }

            @Override
            public void onUserWindowClicked(View view, String uid) {
            }

            @Override
            public void oniRoomDestroyed(boolean noBody) {

                // Every room destruction reports onReconnecting first, then onClosed when noBody
                // is true or onError with a fixed code string otherwise, so listeners always get
                // two calls in that order.
                if (callback != null) {
                    callback.onReconnecting();
                }

                if (noBody) {
                    if (callback != null) {
                        callback.onClosed();
                    }
                } else {

                    //其他 错误原因
                    if (callback != null) {
                        callback.onError("103003002");
                    }
                }
            }

            @Override
            public void onAecStatusChanged(boolean open) {
            }
        };

        // Preview size changes are only logged.
        previewCallback = (width, height) -> LogUtils2.log(LOG_TAG, "音频暂不处理");

        //Transcoder回调
        statusCallback = new TranscoderCallbacks.StatusCallback() {

            @Override
            public void onCaptureStatusChanged(int pslId, int captureStatus) {
            }

            @Override
            public void onNetworkStatusChanged(int preTcErr, int code) {
                // Only network status code 12 is forwarded, as onError("SDK Net Failed"); every
                // other code is dropped.
                switch (code) {
                    case 12:
                        if (callback != null) {
                            callback.onError("SDK Net Failed");
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStreamingEvent(int preTcErr, int code) {
                // On streaming event 2000 the stats timer is stopped and started again, so it
                // restarts on each such event, and callback.onDisconnected is then invoked.
                if (2000 == code) {

                    //连接服务器成功，打点
                    stopStatsTimer();
                    startStatsTimer();

                    LogUtils2.log(LOG_TAG, "===推流成功，在这里打点做为连接流媒体服务器的时间===");
                    if (callback != null) {
                        callback.onDisconnected();
                    }
                }
            }

            @Override
            public void onFatalError(int code) {
                // Both fatal-error paths report the same text with the code appended, e.g. code 5
                // gives "SDK Permission5".
                if (callback != null) {
                    callback.onError("SDK Permission" + code);
                }
            }
        };

        errorCallback = new TranscoderCallbacks.ErrorCallback() {

            @Override
            public void onFatalError2(int code) {
                if (callback != null) {
                    callback.onError("SDK Permission" + code);
                }
            }
        };

    }
}
