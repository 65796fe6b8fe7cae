package com.lorrenia.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A live room's button with a count badge: the count is shown in its text, none at zero.
 */
public class LiveBadgeIconTextView extends TextView {

    private int num;

    public LiveBadgeIconTextView(Context context) {
        super(context);
    }

    public LiveBadgeIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNum(int num) {
        this.num = num;
        setText(num > 0 ? String.valueOf(num) : "");
    }

    public int getNum() {
        return num;
    }
}
