package com.lorrenia.quasato.general.recorder.ui.lyric;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lyrics of a collab song shown for preview while the singer picks a part.
 */
public class PreviewChorusLyricView extends SingleLinePlayLyricView {

    public PreviewChorusLyricView(Context context) {
        super(context);
    }

    public PreviewChorusLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewChorusLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
