package sdk.stari.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for the stari player's video view (the native play library is a renderer here): it
 * takes the stream address and the play options and reports the stream as opened: after start,
 * the listener hears the source, then prepared, then the first video frame, on the main thread.
 * Nothing is fetched or drawn, so there is no buffering and no extra (lyric) time.
 */
public class PlayerCallbacks extends FrameLayout {

    public interface Listener {
        void onFirstFrame(boolean video);

        void onCompletion();

        void onError(int frameworkError, int implError);

        void onBufferingUpdate(int percent);

        default void onPrepared() {
        }

        default void onSeekComplete() {
        }

        void onSourceChanged(String source);

        default void onBufferingStart() {
        }

        default void onBufferingEnd() {
        }
    }

    public interface TimeListener {
        void onTimeUpdate(long timeMillis);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ListenerProxy listener = new ListenerProxy();
    private TimeListener timeListener;
    private Uri uri;
    private boolean muted;
    private boolean playing;

    public PlayerCallbacks(Context context) {
        super(context);
    }

    public void setPlayerListener(Listener listener) {
        this.listener.setListener(listener);
    }

    public void setCustomListener(TimeListener timeListener) {
        this.timeListener = timeListener;
    }

    /** Decoder and transport options of the native player; there is none to apply them to. */
    public void setPlayOptions(int mode, String extraOptions, boolean option1, boolean option2,
            boolean option3, boolean option4) {
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void start() {
        if (uri == null || playing) {
            return;
        }
        playing = true;
        final String source = uri.toString();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                listener.onSourceChanged(source);
                listener.onPrepared();
                listener.onFirstFrame(true);
            }
        });
    }

    public void stopPlayback() {
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    public void release(boolean clearTargetState) {
        stopPlayback();
        if (clearTargetState) {
            uri = null;
        }
    }

    /** The time the stream carries beside the picture (lyric position); none without a stream. */
    public long getExtraTime() {
        return 0;
    }
}
