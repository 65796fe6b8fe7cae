package com.lorrenia.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The RelativeLayout the app's layouts use for banners, headers and video frames.
 */
public class EnhancedRelativeLayout extends RelativeLayout {

    public EnhancedRelativeLayout(Context context) {
        super(context);
    }

    public EnhancedRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnhancedRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
