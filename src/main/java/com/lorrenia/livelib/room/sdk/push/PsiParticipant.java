/*
 * Pushes one participant's media into a room. Video frames go to a Transcoder, with the audio
 * config prepended to type 42 frames, while audio bytes are regrouped into 1920-byte blocks that
 * the peer encodes. Transcoder requests for key frames, bitrate and frame rate are applied to the
 * preview scheduler. Streaming and capture events are forwarded to the LiveStatusListener.
 * setTranscoder uses the scheduler's preview view only if setPreviewScheduler ran first, and
 * getStreamer hands the session back to the PsiLiveRoom host and drops the transcoder and
 * listener.
 */
package com.lorrenia.livelib.room.sdk.push;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.ixnefen.pi_iroom.PIiRoomPeer;
import com.ixnefen.transcoder.Transcoder;
import com.ixnefen.transcoder.TranscoderCallbacks;
import com.lorrenia.livelib.room.sdk.LiveRoomSession;
import com.lorrenia.livelib.room.sdk.LiveStatusListener;
import com.lorrenia.livelib.room.sdk.MediaEncoder2;
import com.lorrenia.log.AppLogger;
import com.lorrenia.quasato.live.video.SMRecordingPreviewScheduler;
import com.lorrenia.quasato.live.video.preview.SMRecordingPreviewView;

public class PsiParticipant implements MediaEncoder2 {

    /**
     * Null until setTranscoder and again after getStreamer; pushVideoFrame drops frames while it
     * is null.
     */
    private Transcoder transcoder = null;
    private LiveStatusListener publishListener;
    private SMRecordingPreviewView previewView;
    private SMRecordingPreviewScheduler previewScheduler;
    protected Handler handler = new Handler();
    protected PIiRoomPeer peer;
    protected long roomId;
    protected String participantUserId;
    private String createUserId;
    private PsiLiveRoom host;
    private boolean isVideo = true;
    private int pushIndex;
    /**
     * Set to wall-clock milliseconds on each event 2000 and passed to onUserJoined.
     */
    private Long pushStartTime;
    /**
     * Holds audio bytes across pushAudioFrame calls; audioBufferFill counts them and stays below
     * 1920 between calls.
     */
    private byte audioBuffer[] = new byte[1920];
    private int audioBufferFill = 0;
    /**
     * Set by pushAudioData. It must be set before the first type 42 frame, which reads its length.
     */
    private byte[] seqHeader;
    /**
     * Previous bitrate sent with onStatusChanged; it starts at 0, so the first report has 0 as the
     * old value.
     */
    private int lastBitrate;

    PsiParticipant(PsiLiveRoom host, PIiRoomPeer peer, long roomId, String participantUserId, String createUserId, boolean isVideo) {
        this.peer = peer;
        this.host = host;
        this.roomId = roomId;
        this.participantUserId = participantUserId;
        this.createUserId = createUserId;
        this.isVideo = isVideo;
    }

    /**
     * Registers this participant's encoder-event, status and error handlers, then gives the peer
     * an external preview. The preview is the scheduler's view if one was set, otherwise a blank
     * View from the host activity. A null transcoder skips registration but still sets the
     * preview.
     */
    public void setTranscoder(Transcoder transcoder) {
        this.transcoder = transcoder;
        if (this.transcoder != null) {
            this.transcoder.setVideoEncoderEvents(new PsiEncoderEvents());
            this.transcoder.addStatusCallback(new PsiStatusCallback());
            this.transcoder.addErrorCallback(new PsiErrorCallback());
        }
        if (previewView != null) {
            peer.setExternalPreview(previewView);
        } else {
            peer.setExternalPreview(new View(host.getActivity()));
        }
    }

    public void setPushIndex(int index) {
        this.pushIndex = index;
    }

    public void notifyStreamStarted(Long pushStartTime, String participantId, boolean isVideo, int pushIndex) {
        if (this.publishListener != null) {
            this.publishListener.onUserJoined(pushStartTime, participantId, isVideo, pushIndex);
        }
    }

    /**
     * Returns true whenever a peer is present, independent of transcoder state.
     */
    @Override
    public boolean isStarted() {
        if (peer == null) {
            return false;
        }
        Log.i("PsiParticipant", "startPublish");
        return true;
    }

    @Override
    public void setStatusListener(LiveStatusListener listener) {
        this.publishListener = listener;
    }

    @Override
    public void release() {
    }

    /**
     * For type 42 a new array holds seqHeader followed by the first dataSize bytes of the frame,
     * and dataSize grows by the header length. Example: a 10-byte header and a 500-byte frame go
     * out as 510 bytes, header first.
     */
    @Override
    public void pushVideoFrame(byte[] frame_bytes, int dataSize, int type, long timestamp, long signaltimestamp) {
        if (transcoder != null) {
            if (type == 42) {
                byte[] bytes = new byte[seqHeader.length + dataSize];
                System.arraycopy(seqHeader, 0, bytes, 0, seqHeader.length);
                System.arraycopy(frame_bytes, 0, bytes, seqHeader.length, dataSize);
                frame_bytes = bytes;
                dataSize += seqHeader.length;
            }
            transcoder.sendVideoFrame(frame_bytes, dataSize, type, timestamp, signaltimestamp);
        }
    }

    /**
     * Cuts input into 1920-byte blocks and carries the remainder into the next call; each full
     * block is encoded with the timestamp of the call that completed it. Example: with 1000 bytes
     * held, a 3000-byte input encodes after 920 bytes, again after 2840, and keeps 160. With no
     * peer, input is dropped and the held bytes stay.
     */
    @Override
    public void pushAudioFrame(byte[] audio_bytes, int len, long timestamp) {
        if (peer != null) {
            int audio_bytes_filled = 0;
            while (audio_bytes_filled < len) {
                int remain = 1920 - audioBufferFill;
                int copyCnt = remain;
                int byteCnt = len - audio_bytes_filled;
                if (byteCnt < remain) {
                    copyCnt = byteCnt;
                }
                System.arraycopy(audio_bytes, audio_bytes_filled, audioBuffer, audioBufferFill, copyCnt);
                audio_bytes_filled += copyCnt;
                audioBufferFill += copyCnt;
                if (audioBufferFill == 1920) {
                    peer.encodeAudioData(audioBuffer, 1920, timestamp);
                    audioBufferFill = 0;
                }
            }
        }
    }

    /**
     * Keeps the array reference itself for pushVideoFrame to prepend.
     */
    @Override
    public void pushAudioData(byte[] audioSpecificConfig) {
        this.seqHeader = audioSpecificConfig;
    }

    /**
     * A null scheduler clears previewScheduler but leaves any earlier previewView in place.
     */
    @Override
    public void setPreviewScheduler(SMRecordingPreviewScheduler previewScheduler) {
        this.previewScheduler = previewScheduler;
        if (this.previewScheduler != null) {
            this.previewView = previewScheduler.getPreviewView();
        }
    }

    /**
     * Calls PeerBehavior.startPlay for this room and createUserId and tells the host it is no
     * longer a participant. It clears the encoder events, calls addStatusCallback with null, sends
     * onInfo with this participant's user id, and returns the host as the session.
     */
    @Override
    public LiveRoomSession getStreamer() {
        PeerBehavior.startPlay(this.peer, this.roomId, true, this.createUserId);
        host.setParticipant(false);
        if (this.transcoder != null) {
            this.transcoder.setVideoEncoderEvents(null);
            this.transcoder.addStatusCallback(null);
        }
        if (this.publishListener != null) {
            this.publishListener.onInfo(participantUserId);
        }
        // With both fields null, pushVideoFrame drops frames, and the notify methods and status
        // callbacks send nothing.
        this.publishListener = null;
        this.transcoder = null;
        return this.host;
    }

    /**
     * Peer added goes to onResult, peer removed to onErrorMessage and capture error to onError;
     * each is dropped when no listener is set.
     */
    void notifyPeerAdded(int index, boolean isVideo, String participantId) {
        if (this.publishListener != null) {
            this.publishListener.onResult(index, isVideo, participantId);
        }
    }

    void notifyPeerRemoved(int index, String participantId) {
        if (this.publishListener != null) {
            this.publishListener.onErrorMessage(index, participantId);
        }
    }

    void notifyCaptureError(int index) {
        if (this.publishListener != null) {
            this.publishListener.onError(index);
        }
    }

    /**
     * Applies the transcoder's requests to the preview scheduler; each is ignored while no
     * scheduler is set.
     */
    class PsiEncoderEvents implements TranscoderCallbacks.VideoEncoderEvents {
        @Override
        public void requestKeyFrame() {
            Log.i("PsiParticipant", "requestKeyFrame");
            if (previewScheduler != null) {
                previewScheduler.forceGenKeyFrame();
            }
        }

        /**
         * hotConfig gets the bitrate times 1000, so 800 becomes 800000. The listener report is
         * posted to the handler's thread, and lastBitrate advances only when a listener is
         * present. Example: changes to 800 and then 600 report (0, 800) and then (800, 600).
         */
        @Override
        public void changeBitRate(final int bitrate) {
            Log.i("PsiParticipant", "changeBitRate: " + bitrate);
            if (previewScheduler != null) {
                previewScheduler.hotConfig(bitrate * 1000, -1, -1, 2);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (publishListener != null) {
                            publishListener.onStatusChanged(lastBitrate, bitrate);
                            lastBitrate = bitrate;
                        }
                    }
                });
            }
        }

        @Override
        public void changeFps(int fps) {
            Log.i("PsiParticipant", "changeFps: " + fps);
            if (previewScheduler != null) {
                previewScheduler.hotConfig(-1, fps, -1, -1);
            }
        }
    }

    /**
     * Fatal transcoder errors are only logged; nothing reaches the listener and pushing is not
     * stopped.
     */
    class PsiErrorCallback implements TranscoderCallbacks.ErrorCallback {

        @Override
        public void onFatalError2(int errorId) {
            AppLogger.log("PsiParticipant", "onFatalError2: " + errorId);
        }
    }

    class PsiStatusCallback implements TranscoderCallbacks.StatusCallback {
        /**
         * Makes onDisconnected fire only on the first event 2000 seen by this callback; later ones
         * still send onReconnecting and onUserJoined.
         */
        boolean firstPush = true;

        @Override
        public void onStreamingEvent(int errorId, int pslResultCode) {
            AppLogger.log("PsiParticipant", "onStreamingEvent - pslId:" + errorId + ", event:" + pslResultCode);
            if (publishListener == null) {
                return;
            }
            // Each event 2000 sends onReconnecting, stamps pushStartTime and passes it to
            // onUserJoined; other event codes are only logged.
            switch (pslResultCode) {
                case 2000:
                    AppLogger.log("PsiParticipant", "PS_STREAMING_EVENT_PUSH_SUCCESS");
                    publishListener.onReconnecting();
                    pushStartTime = System.currentTimeMillis();
                    publishListener.onUserJoined(pushStartTime, participantUserId, isVideo, pushIndex);
                    if (firstPush) {
                        publishListener.onDisconnected();
                        firstPush = false;
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCaptureStatusChanged(int errorId, int pslCaptureStatusCode) {
            AppLogger.log("PsiParticipant", "onCaptureStatusChanged - pslId:" + errorId + ", captureStatus:" + pslCaptureStatusCode);
            if (publishListener == null) {
                return;
            }
            // Capture codes -1, 31 and 32 become onRetry(117), onRetry(116) and onRetry(115);
            // other codes are only logged.
            switch (pslCaptureStatusCode) {
                case -1:
                    AppLogger.log("PsiParticipant", "PSL_STATUS_NO_AUDIO_AND_VIDEO_DATA");
                    publishListener.onRetry(117);
                    break;
                case 31:
                    AppLogger.log("PsiParticipant", "PSL_STATUS_NO_VIDEO_DATA");
                    publishListener.onRetry(116);
                    break;
                case 32:
                    AppLogger.log("PsiParticipant", "PSL_STATUS_NO_AUDIO_DATA");
                    publishListener.onRetry(115);
                    break;
                default:
                    break;
            }
        }

        /**
         * Network status and delay reports are only logged.
         */
        @Override
        public void onNetworkStatusChanged(int errorId, int networkStatusCode) {
            AppLogger.log("PsiParticipant", "onNetworkStatusChanged - pslId:" + errorId + ", networkStatus:" + networkStatusCode);
        }

        @Override
        public void onDelayTooLarge(int errorId, int delayMillis) {
            AppLogger.log("PsiParticipant", "onDelayTooLarge - pslId:" + errorId + ", delayMs:" + delayMillis);
        }
    }
}
