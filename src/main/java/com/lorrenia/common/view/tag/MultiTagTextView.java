package com.lorrenia.common.view.tag;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A title text that may carry tags in its text (spans the callers build); it stays on one line,
 * cut at its end.
 */
public class MultiTagTextView extends AppCompatTextView {

    public MultiTagTextView(Context context) {
        this(context, null);
    }

    public MultiTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    public void setTypeFace(Typeface typeface) {
        setTypeface(typeface);
    }
}
