package com.lorrenia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A live room's button with a count badge: its word (the layout's text), then the count, none at zero.
 */
public class LiveBadgeIconTextView extends TextView {

    private int num;
    private final CharSequence label;

    public LiveBadgeIconTextView(Context context) {
        super(context);
        label = getText();
    }

    public LiveBadgeIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    public void setNum(int num) {
        this.num = num;
        setText(num > 0 ? label + " " + num : label);
    }

    public int getNum() {
        return num;
    }
}
