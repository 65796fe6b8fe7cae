package com.lorrenia.quasato.general.recorder.ui.lyric;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Lyrics that follow a playing song: the line at the play time is shown and lit. Touches can be
 * turned off so the view only follows the song.
 */
public class PlayLyricView extends SingleLinePlayLyricView {

    private boolean touchEnabled = true;

    public PlayLyricView(Context context) {
        super(context);
    }

    public PlayLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Back to the first line, nothing playing. */
    public void reset() {
        resetScroll();
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    /** The song's play time in ms. */
    public void updateProgress(long time) {
        updatePlayTime(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnabled && super.onTouchEvent(event);
    }
}
