/*
 * Core player contract shared by the wrapper and the engine. It covers opening sources, surface
 * handling, transport control, queries of position and state, and six listener interfaces through
 * which a player reports events. Listener callbacks pass the reporting player as their first
 * argument. PlayerDefaults holds reusable bodies for two convenience calls. PlayerStateNames turns
 * the integer state codes into labels for logs.
 */
package com.lorrenia.quasato.player;

import android.net.Uri;
import android.view.Surface;

import java.util.List;
import java.util.Map;

/**
 * 播放器主体接口。
 */
public interface Player2 {
    /**
     * One shared instance reachable from any Player2, used by the logger to print state names.
     */
    PlayerStateNames stateNames = PlayerStateNames.INSTANCE;

    void seekTo(long position);

    /**
     * 打开这个地方
     */
    void open(Uri uri, Boolean play, Map<String, ?> logParams);

    Surface getSurface();

    void setSurface(Surface surface);

    void openUri(String uri, Boolean play, Map<String, ?> logParams);

    void setSources(List<? extends Uri> uris);

    void setLooping(boolean looping);

    boolean isLooping();

    void seekToPosition(int position);

    boolean isPlaying();

    int getState();

    boolean isPrepared();

    boolean isEnded();

    Uri getUri();

    void prepare();

    void play();

    void stop();

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    boolean isMuted();

    /**
     * Static bodies that implementations may call to build the two convenience methods on top of
     * seekTo and open.
     */
    public static final class PlayerDefaults {
        public static void seekToPosition(Player2 player, int position) {
            // Widens the int position to long; the value is unchanged, so units follow whatever
            // seekTo expects.
            player.seekTo((long) position);
        }

        public static void openUri(Player2 player, String uri, Boolean play, Map<String, ?> logParams) {
            // Uri.parse does not validate the string, so a malformed uri reaches open as is and
            // any failure comes from the player.
            player.open(Uri.parse(uri), play, logParams);
        }
    }

    interface ErrorListener {
        void onError(Player2 mp, Throwable ex);
    }

    interface SourceListener {
        void onOpen(Player2 mp, Uri uri, Map<String, ?> logParams);

        void onPrepared(Player2 mp);

        void onBufferUpdate(Player2 mp, int percent);
    }

    interface CompleteListener {
        void onRenderStart(Player2 mp);
    }

    interface SeekListener {
        void onSeekComplete(Player2 mp);
    }

    interface StateListener {
        void onStateChanged(Player2 mp, int status);
    }

    interface SizeListener {
        void onVideoChanged(Player2 mp, int width, int height, int degrees, float ratio);
    }


    static final class PlayerStateNames {
        static final PlayerStateNames INSTANCE = new PlayerStateNames();

        private PlayerStateNames() {
        }

        // 将状态码转换为可读的名称
        public String describeState(int state) {
            // Codes not listed below keep this fallback label; for example describeState(22)
            // returns it, while 21 returns "Playing".
            String name = "Unkown";
            switch (state) {
                case 0:
                    name = "Idle"; break;
                case 1:
                    name = "Open"; break;
                case 11:
                    name = "Preparing"; break;
                case 12:
                    name = "Prepared"; break;
                case 23:
                    name = "Paused"; break;
                case 21:
                    name = "Playing"; break;
                case 31:
                    name = "Ended"; break;
                case -1:
                    name = "Error"; break;
            }
            return name;
        }
    }
}
