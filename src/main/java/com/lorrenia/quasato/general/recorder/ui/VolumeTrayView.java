package com.lorrenia.quasato.general.recorder.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.lorrenia.quasato.online.view.KtvVolumeTrayView;

/**
 * The recorder's volume tray (music, voice, guide): the same tray as the party room's.
 */
public class VolumeTrayView extends KtvVolumeTrayView {

    public VolumeTrayView(Context context) {
        super(context);
    }

    public VolumeTrayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeTrayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
