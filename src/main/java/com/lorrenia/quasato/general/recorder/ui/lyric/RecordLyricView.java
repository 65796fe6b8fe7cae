package com.lorrenia.quasato.general.recorder.ui.lyric;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.quasato.audio.parms.MediaEntry;

/**
 * The lyrics a singer sings along to while recording or in a room: the line at the recording's
 * time is shown and its words light up. For a duet the singer's part (the record entry) and the
 * lyric type (1 solo, 2 chorus) are kept with it.
 */
public class RecordLyricView extends PlayLyricView {

    /** Someone who wants to hear of taps on the lyrics. */
    public interface Callback {
    }

    private MediaEntry recordEntry;
    private int lyricType = 1;
    private boolean hintEnabled = true;

    public RecordLyricView(Context context) {
        super(context);
    }

    public RecordLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSMRecordEntry(MediaEntry recordEntry) {
        this.recordEntry = recordEntry;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
        setHighlightEnabled(true);
    }

    public void setHintEnabled(boolean hintEnabled) {
        this.hintEnabled = hintEnabled;
    }

    public void setTouchScrollEnabled(boolean enabled) {
        setTouchEnabled(enabled);
    }

    /** The recording's time in ms; lineStartTime is when the current line began. */
    public void updateProgress(long time, long lineStartTime) {
        updatePlayTime(time);
    }

    /** The stream's play position in ms, as {@link #updateProgress(long, long)}. */
    public void updatePosition(long position, long lineStartTime) {
        updatePlayTime(position);
    }

    public void resetLyric() {
        reset();
    }
}
