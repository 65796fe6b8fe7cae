/*
 * Drives one room's audio streaming through one of two backends, chosen by the stream info passed
 * to initStream. Every publisher, player and participant is built from that chosen config, so
 * initStream must run first or the start methods create nothing. Publishing, playing and joining a
 * PK session each replace the matching streamer and set the mode, while leaveRoom, stopPlay and
 * releaseAll tear streamers down. All streamers report to one forwarding callback that fans each
 * event out to the registered callbacks, and a close event also ticks the listener given to
 * leaveRoom or setTickListener. Audio frames go to the publisher when one exists, otherwise to the
 * participant's push side.
 */
package com.lorrenia.ktvlib.controller;

import android.app.Activity;
import android.view.ViewGroup;

import com.lorrenia.ktvlib.psiroom.CreatorRoom;
import com.lorrenia.ktvlib.psiroom.DualRoomController;
import com.lorrenia.ktvlib.psiroom.PSiRoomConfig;
import com.lorrenia.ktvlib.psiroom.ParticipantRoom;
import com.lorrenia.ktvlib.stream.PushStreamer;
import com.lorrenia.ktvlib.stream.RoomStreamController;
import com.lorrenia.ktvlib.stream.RoomStreamer;
import com.lorrenia.ktvlib.stream.StreamCallback;
import com.lorrenia.ktvlib.stream.StreamEvent;
import com.lorrenia.ktvlib.stream.StreamSdk;
import com.lorrenia.ktvlib.stream2.KaxConfig;
import com.lorrenia.ktvlib.stream2.KaxPlayerSession;
import com.lorrenia.ktvlib.stream2.KaxPushSession;
import com.lorrenia.ktvlib.stream2.KaxRoomSession;
import com.lorrenia.ktvlib.utils.StreamInfoUtils;
import com.lorrenia.quasato.audio2.AudioEngineHelper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LiveStreamManager {
    static {
        // Native audio libraries load once, when the class is initialized; a link error is printed
        // and swallowed, so class initialization still completes.
        try {
            AudioEngineHelper.loadNativeLibraries();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
    }
    /**
     * 回调对象列表
     */
    private CopyOnWriteArrayList<StreamCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * PK玩家
     */
    private RoomStreamer participant;
    /**
     * 模式：闲置
     */
    private final int MODE_IDLE = 0;
    /**
     * 模式：推流
     */
    private final int MODE_PUBLISH = 1;
    /**
     * 模式：播放
     */
    private final int MODE_PLAY = 2;
    /**
     * 模式：PK
     */
    private final int MODE_PARTICIPATE = 3;
    /**
     * 当前模式
     */
    private int mode = MODE_IDLE;
    /**
     * 播放器
     */
    private RoomStreamController player;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 房间ID
     */
    private long roomId;
    /**
     * 推流器
     */
    private PushStreamer publisher;
    /**
     * 流状况变动回调
     */
    private PushStreamer.TickListener stateListener = null;

    /**
     * 流状况处理
     */
    private StreamSdk streamInfo;

    /**
     * roomId is later handed to the player and participant streamers. The callback given here is
     * the first receiver of forwarded events, and releaseAll removes it along with any others.
     */
    public LiveStreamManager(long roomId, String userId, StreamCallback callback) {
        this.roomId = roomId;
        this.userId = userId;
        callbacks.add(callback);
    }

    public void initStream(Activity mActivity, ViewGroup container, StreamInfoUtils.BaseStreamInfo info) {
        // Only the two stream-info subtypes are handled. A null or other info leaves streamInfo as
        // it was, so with no earlier call it stays null, the create methods return null, and
        // startPublish and startPlay do nothing.
        if (info != null && info instanceof StreamInfoUtils.PsiStreamInfo) {
            // The SDK is initialized for the backend before its config object is created and
            // attached to the activity and container.
            StreamSdk.initSdk("psiroom", info.type);
            streamInfo = new PSiRoomConfig();
            streamInfo.attach(mActivity, container, info);
        } else if (info != null && info instanceof StreamInfoUtils.KaxStreamInfo) {
            StreamSdk.initSdk("kaxroom", info.type);
            streamInfo = new KaxConfig();
            streamInfo.attach(mActivity, container, info);
        }
    }


    /**
     * Each call builds a fresh publisher from the current config with pushId and overwrites the
     * field with the result; mode becomes MODE_PUBLISH only when creation succeeded.
     */
    public synchronized void startPublish(long pushId, String... urls) {
        publisher = createPublisher(pushId);
        if (publisher != null) {
            // Publisher events are routed into forwardingCallback, which fans them out to every
            // registered callback.
            publisher.setCallback(forwardingCallback);
            publisher.setUrls(urls);
            mode = MODE_PUBLISH;
        }
    }

    public synchronized void stopPublish() {
        // Unlike leaveRoom, this keeps the publisher reference and the mode.
        if (publisher != null) {
            publisher.connect();
        }
    }

    /**
     * 退出房间 清掉推流与拉流
     */
    public synchronized void leaveRoom(PushStreamer.TickListener listener) {
        // The listener is stored before the streamers are stopped, so an onClosed forwarded from
        // here on calls its onTick.
        stateListener = listener;
        if (publisher != null) {
            publisher.stop();
            publisher = null;
        }
        // The participant is stopped only in PK mode, and the player is not touched here; stopPlay
        // and releaseAll handle the player.
        if (mode == MODE_PARTICIPATE && participant != null) {
            participant.stop();
            participant = null;
        }
        mode = MODE_IDLE;
    }

    public void setTickListener(PushStreamer.TickListener listener) {
        stateListener = listener;
    }

    /**
     * mode becomes MODE_PLAY only if a player was created; pausePlay and resumePlay act only in
     * that mode.
     */
    public synchronized void startPlay(boolean isAnchorSinging, boolean foreground) {
        player = createPlayer();
        if (player != null) {
            player.setCallback(forwardingCallback);
            player.setPlayState(isAnchorSinging, foreground);
            mode = MODE_PLAY;
        }
    }

    /**
     * Same flow as startPlay, but an explicit url is passed to setPlayState.
     */
    public synchronized void startPlayWithUrl(boolean isAnchorSinging, boolean foreground, String url) {
        player = createPlayer();
        if (player != null) {
            player.setCallback(forwardingCallback);
            player.setPlayState(isAnchorSinging, foreground, url);
            mode = MODE_PLAY;
        }
    }


    /**
     * mode returns to idle even when no player existed.
     */
    public synchronized void stopPlay() {
        if (player != null) {
            player.connect();
            player = null;
        }
        this.mode = MODE_IDLE;
    }

    /**
     * Tears down all three streamers, then clears the callback list and the tick listener, so
     * events forwarded afterwards reach no one and a close no longer ticks.
     */
    public void releaseAll() {
        if (player != null) {
            player.connect();
            player = null;
        }
        if (publisher != null) {
            publisher.stop();
            publisher = null;
        }
        if (participant != null) {
            participant.stop();
            participant = null;
        }
        callbacks.clear();
        stateListener = null;
    }

    /**
     * 加入PK连麦
     */
    public void joinAsParticipant(long anchorId, RoomStreamer.ParticipantCallback callback) {
        // The participant takes two callbacks: PK events go to the given callback and statistics
        // to forwardingCallback. Both URLs are passed as null here.
        participant = createParticipant(anchorId);
        if (participant != null) {
            participant.setParticipantCallback(callback);
            participant.setStatisticsCallback(forwardingCallback);
            participant.setStreamUrl(null, null);
        }
        // mode is set to MODE_PARTICIPATE even when creation returned null; leaveRoom checks
        // participant for null before stopping it.
        mode = MODE_PARTICIPATE;
    }

    /**
     * 加入PK连麦
     */
    public void joinAsParticipantWithUrls(long anchorId, String playUrl, String pushUrl, RoomStreamer.ParticipantCallback callback) {
        // Same flow as joinAsParticipant, with explicit play and push URLs.
        participant = createParticipant(anchorId);
        if (participant != null) {
            participant.setParticipantCallback(callback);
            participant.setStatisticsCallback(forwardingCallback);
            participant.setStreamUrl(playUrl, pushUrl);
        }
        mode = MODE_PARTICIPATE;
    }

    /**
     * 单纯使用推流
     *
     * @param pushId 推流ID
     * @return 推流处理
     */
    private synchronized PushStreamer createPublisher(long pushId) {
        // The backend is chosen by the runtime type of streamInfo: the psiroom config yields a
        // CreatorRoom, the kax config a KaxPushSession, and anything else, including null before
        // initStream, yields null. push starts it with userId and pushId.
        PushStreamer mStreamer = null;
        if (streamInfo instanceof PSiRoomConfig) {
            mStreamer = new CreatorRoom();
            mStreamer.push(streamInfo, userId, pushId);
        } else if (streamInfo instanceof KaxConfig) {
            mStreamer = new KaxPushSession();
            mStreamer.push(streamInfo, userId, pushId);
        }
        return mStreamer;
    }

    /**
     * 单纯使用拉流
     */
    private synchronized RoomStreamController createPlayer() {
        // Same selection as createPublisher; the player is started with roomId as its id.
        RoomStreamController mStreamer = null;
        if (streamInfo instanceof PSiRoomConfig) {
            mStreamer = new ParticipantRoom();
            mStreamer.push(streamInfo, userId, roomId);
        } else if (streamInfo instanceof KaxConfig) {
            mStreamer = new KaxPlayerSession();
            mStreamer.push(streamInfo, userId, roomId);
        }
        return mStreamer;
    }

    /**
     * 使用PK拉流和推流
     */
    private synchronized RoomStreamer createParticipant(long anchorId) {
        // Same selection; the participant streamer is started with both the anchor id and roomId.
        RoomStreamer mStreamer = null;
        if (streamInfo instanceof PSiRoomConfig) {
            mStreamer = new DualRoomController();
            mStreamer.startStream(streamInfo, userId, anchorId, roomId);
        } else if (streamInfo instanceof KaxConfig) {
            mStreamer = new KaxRoomSession();
            mStreamer.startStream(streamInfo, userId, anchorId, roomId);
        }
        return mStreamer;
    }

    /**
     * 推流数据
     *
     * @param data      PCM数据
     * @param len       长度
     * @param pts       pts
     * @param lrcOffset 歌词偏移
     */
    public void pushPcmFrame(byte[] data, int len, long pts, long lrcOffset) {
        // Frames go to the standalone publisher first. Only without one are they sent to the
        // participant's push streamer, and with neither the frame is dropped.
        if (publisher != null) {
            publisher.onFrame(data, len, pts, lrcOffset);
        } else if (participant != null) {
            PushStreamer mStreamer = participant.getPushStreamer();
            if (mStreamer != null) {
                mStreamer.onFrame(data, len, pts, lrcOffset);
            }
        }
    }

    /**
     * Same routing as pushPcmFrame, for raw data.
     */
    public void pushData(byte[] data) {
        if (publisher != null) {
            publisher.onRawData(data);
        } else if (participant != null) {
            PushStreamer mStreamer = participant.getPushStreamer();
            if (mStreamer != null) {
                mStreamer.onRawData(data);
            }
        }
    }

    /**
     * 回调处理转发
     */
    private StreamCallback forwardingCallback = new StreamCallback() {

        @Override
        public void onConnected() {
            // Each forwarding method loops over the copy-on-write list, so a callback added or
            // removed while an event is being forwarded does not disturb the loop in progress.
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onConnected();
                }
            }
        }

        @Override
        public void onDisconnected() {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onDisconnected();
                }
            }
        }

        @Override
        public void onError(String log) {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onError(log);
                }
            }
        }

        @Override
        public void onStats(int brInKBps, int elapseMs, StreamEvent event) {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onStats(brInKBps, elapseMs, event);
                }
            }
        }

        @Override
        public void onReconnecting() {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onReconnecting();
                }
            }
        }

        @Override
        public void onClosed() {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onClosed();
                }
            }
            // Besides the fan-out, a close event ticks the listener set by leaveRoom or
            // setTickListener, if any.
            if (stateListener != null) {
                stateListener.onTick();
            }
        }

        @Override
        public void onReconnectRequired(StreamEvent event) {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onReconnectRequired(event);
                }
            }
        }

        @Override
        public void onStreamError(StreamEvent event) {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onStreamError(event);
                }
            }
        }

        @Override
        public void onStreamReady(StreamEvent event) {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onStreamReady(event);
                }
            }
        }

        @Override
        public void onPauseChanged(boolean paused) {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onPauseChanged(paused);
                }
            }
        }

        @Override
        public void onBufferingStart() {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onBufferingStart();
                }
            }
        }

        @Override
        public void onBufferingEnd() {
            if (callbacks != null) {
                for (StreamCallback c : callbacks) {
                    c.onBufferingEnd();
                }
            }
        }
    };

    /**
     * Null before startPlay, after stopPlay or releaseAll, or when player creation failed.
     */
    public RoomStreamController getPlayer() {
        return this.player;
    }

    public void pausePlay() {
        // Ignored outside MODE_PLAY, so a player kept while in another mode is not paused.
        if (this.mode == MODE_PLAY && this.player != null) this.player.pause();
    }

    public void resumePlay() {
        if (this.mode == MODE_PLAY && this.player != null) this.player.resume();
    }

}
