/*
 * Plays a KTV stream inside a container supplied by the caller. init adds a full-size player view,
 * play and resume point it at the URL from setPushUrl and start it, and leave stops and releases
 * the view and empties the container. leave also sets a released flag that nothing in this class
 * clears, after which init and resume do nothing on this instance.
 */
package com.lorrenia.quasato.ktv.kax;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import sdk.stari.player.PlayerCallbacks;

public class KtvKaxPlayer {
    protected PlayerCallbacks videoView;
    private final String TAG = "KtvKaxPlayer";
    private String pushUrl = null;
    private Activity activity;
    protected ViewGroup container;
    private boolean released = false;

    public void init(Activity activity, String roomId, ViewGroup container) {
        this.activity = activity;
        // Because of this cast, the container passed in must be a FrameLayout.
        this.container = (FrameLayout) container;
        if (!released) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            PlayerCallbacks videoView = new PlayerCallbacks(this.activity);
            videoView.setLayoutParams(params);
            this.container.addView(videoView);

            this.container.setVisibility(View.VISIBLE);
            // Any player listener is cleared here, so setPlayerListener and setTimeListener only
            // take effect when called after init, once the view exists.
            videoView.setPlayerListener(null);
            videoView.setVisibility(View.VISIBLE);
            videoView.setPlayOptions(1, "fcc-_es2", false, false, false, true);
            this.container.setVisibility(View.VISIBLE);
            this.container.invalidate();
            this.videoView = videoView;
        }
    }

    public void setPushUrl(String url) {
        pushUrl = url;
    }

    public void setMuted(boolean muted) {
        if (videoView != null) {
            videoView.setMuted(muted);
        }
    }

    /**
     * setPushUrl must have been called first, because the stored URL is parsed every time playback
     * starts.
     */
    public void play() {
        if (videoView != null) {
            Log.d(TAG, "setPushURI," + pushUrl);
            videoView.setVideoURI(Uri.parse(pushUrl));
            videoView.start();
        }
    }

    public void leave() {
        Log.i(TAG, "leaveRoom in");
        if (videoView != null) {
            videoView.stopPlayback();
            videoView.release(true);
            videoView = null;
        }
        // The container is emptied even when no view exists, so init must have run before leave to
        // set the container.
        container.removeAllViews();
        Log.i(TAG, "leaveRoom out");
        released = true;
    }

    public void resume() {
        if (!released) {
            if (videoView != null) {
                videoView.setVideoURI(Uri.parse(pushUrl));
                videoView.start();
            }
        }
    }

    public void setTimeListener(final PlayerCallbacks.TimeListener listener) {
        if (videoView != null) {
            videoView.setCustomListener(new PlayerCallbacks.TimeListener() {
                @Override
                public void onTimeUpdate(long time) {
                    if (listener != null) {
                        listener.onTimeUpdate(time);
                    }
                }

            });
        }
    }

    public void setPlayerListener(final PlayerCallbacks.Listener playerListener) {
        if (videoView != null) {
            videoView.setPlayerListener(playerListener);
        }
    }

    public long getExtraTime() {
        // Returns 0 when there is no player view, either before init or after leave.
        return videoView == null ? 0 : videoView.getExtraTime();
    }

}
