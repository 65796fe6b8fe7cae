package com.lorrenia.framework.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tag of a {@link TagGroup}: a text that may be checked.
 */
public class TagView extends TextView {

    public Boolean mIsChecked;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
