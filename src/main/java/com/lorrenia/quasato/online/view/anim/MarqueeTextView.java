package com.lorrenia.quasato.online.view.anim;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.support.v7.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways when it is longer than its room, from startMarquee on.
 */
public class MarqueeTextView extends AppCompatTextView {

    private boolean marquee;
    /** The gap in pixels between the end of the text and its next pass. */
    public int marqueeSpace;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void startMarquee() {
        marquee = true;
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    public void stopMarquee() {
        marquee = false;
        setSelected(false);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /** The marquee of a TextView runs only while it is focused; here it runs while started. */
    @Override
    public boolean isFocused() {
        return marquee || super.isFocused();
    }
}
