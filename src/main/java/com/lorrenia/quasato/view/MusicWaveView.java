package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.common.view.MusicWaveBar;

/**
 * The music wave bar of list rows, under the name the song lists use.
 */
public class MusicWaveView extends MusicWaveBar {

    public MusicWaveView(Context context) {
        super(context);
    }

    public MusicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MusicWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
