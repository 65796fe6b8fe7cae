/*
 * Stand-in for the Zorro RTC engine (a vendor SDK that no registry serves; an engine, so it is
 * a plain stand-in): no media server can be reached here, so logging in fails (the observer is told on the
 * main thread) and frames that are handed in are dropped.
 */
package media.ushow.zorro;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class ZREngine {

    public enum State {
        SUCCESS,
        FAILED
    }

    public enum ErrorCode {
        ERROR_LOGIN_TIMEOUT,
        ERROR_MEDIA_CONNECTION_FAILURE,
        ERROR_KICKED_BY_REMOTE,
        ERROR_PUSH_TIMEOUT,
        ERROR_NO_SEND_VIDEO_DATA_TIMEOUT,
        ERROR_NO_SEND_AUDIO_DATA_TIMEOUT,
        ERROR_SETUP_CALL_TIMEOUT
    }

    public enum MediaType {
        MEDIA_AUDIO,
        MEDIA_VIDEO,
        MEDIA_AUDIOVIDEO
    }

    public enum MediaDirection {
        MEDIA_SENDRECV,
        MEDIA_SENDONLY,
        MEDIA_RECVONLY
    }

    public enum VideoFrameType {
        I_FRAME,
        P_FRAME
    }

    public static class MediaConfig {
        public MediaType type = MediaType.MEDIA_AUDIOVIDEO;
        public MediaDirection dir = MediaDirection.MEDIA_SENDRECV;
        public boolean useExternalH264Capture;
        public boolean useExternalPcmCapture;
        public int videoWidth;
        public int videoHeight;
        public int targetBitrateKbps;
        public int minBitrateKbps;
        public String pushURL;
    }

    /** Where a user's video goes in the mixed layout. */
    public static class VideoLayoutPane {
        public String userId;
        public int slotIndex;
        public boolean isVideo;
    }

    public static class AudioVolumeInfo {
        public String uid;
        public int volume;
    }

    public interface Observer {
        void onLogInState(State state);

        void onLogOutState(State state);

        void onCallSetUp(State state);

        void onCallClosedDown();

        void onError(ErrorCode errorCode, String message);

        void onMediaStreamAdded(String uid, MediaType type);

        void onMediaStreamRemoved(String uid);

        void onFirstMediaFrameSent();

        void onFirstVideoFrameDecoded(String uid);

        void onFirstAudioFrameDecoded(String uid);

        void onAudioVolumeIndication(AudioVolumeInfo[] volumeInfos);

        void onMediaStatsUpdate(String stats);

        void onVideoEncodingRateSet(int bitrate, int framerate);

        void onVideoKeyFrameRequest();

        void onVideoLayoutReceived(String layout);

        void onRoomDestroy(String roomId);
    }

    private static final ZREngine INSTANCE = new ZREngine();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Observer observer;

    public static ZREngine getInstance() {
        return INSTANCE;
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }

    public void init(Context context, Observer observer) {
        this.observer = observer;
    }

    /** There is no media server to log in to: the observer hears FAILED. */
    public void logIn(String userId, String password) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Observer o = observer;
                if (o != null) {
                    o.onLogInState(State.FAILED);
                }
            }
        });
    }

    public void logOut() {
    }

    public void setUpCall(String appName, String roomId, String userId, MediaConfig config, long liveId) {
        main.post(new Runnable() {
            @Override
            public void run() {
                Observer o = observer;
                if (o != null) {
                    o.onCallSetUp(State.FAILED);
                }
            }
        });
    }

    public void closeDownCall() {
    }

    public void sendVideoFrame(byte[] data, int size, VideoFrameType type, long timestamp) {
    }

    public SurfaceView CreateVideoRenderer(Context context, String uid) {
        return new SurfaceView(context);
    }

    public void SetVideoRenderer(String uid, SurfaceView view) {
    }

    public void setVideoLayout(VideoLayoutPane[] panes) {
    }

    public void startMediaStatsReport(int intervalMs) {
    }

    public void stopMediaStatsReport() {
    }

    public void kickOut(String uid) {
    }
}
