package com.lorrenia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The unread count badge: a number text that shows "max+" above its maximum.
 */
public class UnReadCountView extends TextView {

    private int maxNum = Integer.MAX_VALUE;

    public UnReadCountView(Context context) {
        super(context);
    }

    public UnReadCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Shows the count, hidden at zero.
     */
    public void setCount(int count) {
        setText(count > maxNum ? maxNum + "+" : String.valueOf(count));
        setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
