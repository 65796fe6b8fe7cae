package com.lorrenia.quasato.view;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

/**
 * The seek bar of players. Its indicator progress (how far the media has loaded) shows as the
 * secondary progress.
 */
public class STSeekBar extends AppCompatSeekBar {

    public STSeekBar(Context context) {
        super(context);
    }

    public STSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getIndicatorProgress() {
        return getSecondaryProgress();
    }

    public void setIndicatorProgress(int progress) {
        setSecondaryProgress(progress);
    }
}
