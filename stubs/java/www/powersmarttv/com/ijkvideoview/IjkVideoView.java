/*
 * Stand-in for the PowerInfo video view (a vendor media SDK that no registry serves; a player, so
 * a plain stand-in): an empty view that keeps what it is given and plays nothing; a stream it starts reports
 * its sound started at once (onAudioRenderingStart), as the player does once the stream's first audio
 * plays, and counts its play time from then; no other player events come.
 */
package www.powersmarttv.com.ijkvideoview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

import cn.com.powerinfo.player.HijkFFOptions;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    public interface IjkVideoViewListener {
        void onRenderingStart();

        void onAudioRenderingStart();

        void onBufferingStart();

        void onBufferingEnd();

        void onBufferingUpdate(int percent);

        void onIjkplayerCompleted();

        void onClosed();

        void onIJKNeedRetry(int code);

        void onIAEvent(String event);

        void onBitRateChanged(String bitrate);

        void onVolumeChanged(int volume);

        void onViewChangeEnd(Integer viewId);
    }

    private final CopyOnWriteArrayList<IjkVideoViewListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<IMediaPlayer.OnInfo2Listener> infoListeners = new CopyOnWriteArrayList<>();
    private String path;
    private long psdemux;
    private int playMode;
    private boolean playing;
    private long started;

    public IjkVideoView(Context context) {
        super(context);
    }

    public void addIjkVideoViewListener(IjkVideoViewListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void addInfo2Listener(IMediaPlayer.OnInfo2Listener listener) {
        infoListeners.addIfAbsent(listener);
    }

    public void setRemoteVideoCallback(Object callback) {
    }

    public void setRemoteAudioCallback(Object callback) {
    }

    public void psInitMode(int mode, String data) {
        playMode = mode;
    }

    public void setPsdemux(int slot, long psdemux) {
        this.psdemux = psdemux;
    }

    public long getPsdemux() {
        return psdemux;
    }

    public void setParams(int params) {
    }

    public void setAudioFocusMode(int mode) {
    }

    public void setHttpHost(String host) {
    }

    public void setFFOptions(HijkFFOptions options) {
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    /** Switches the stream; 0 when taken. */
    public int setPSMode(int mode, String url) {
        playMode = mode;
        path = url;
        return 0;
    }

    public void psSwitchVolumeChangeCallback(boolean on, short interval) {
    }

    public void psAudioMute(int mute) {
    }

    public void psReconnect(int force) {
    }

    /** Starts or stops recording the stream; nothing is recorded here, so -1. */
    public int record(int start, String path, int width, int height, int bitrate) {
        return -1;
    }

    /** 0 plays in the foreground, 1 in the background. */
    public void setBackground(int background) {
    }

    public long getExtraTs() {
        return 0;
    }

    /** The player's current stream time: ms since its stream started playing, 0 while it doesn't play. */
    public long psGetIJKMediaPlayer() {
        return playing ? SystemClock.elapsedRealtime() - started : 0;
    }

    public String getCurrentBitrateName() {
        return null;
    }

    public void start() {
        playing = path != null;
        started = SystemClock.elapsedRealtime();
        if (playing) {
            new Handler(Looper.getMainLooper()).post(() -> {
                for (IjkVideoViewListener listener : listeners) {
                    listener.onAudioRenderingStart();
                }
            });
        }
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
    }

    public void suspend() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
        path = null;
    }
}
