package com.lorrenia.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The top bar laid over a page's header: its children are placed as in a FrameLayout, and the page
 * fades it in and out with setAlpha as it scrolls; the fade is its background's alone, so its
 * children (Back, the title, Search) stay shown over the open header.
 */
public class TranslucentTopBar extends FrameLayout {

    public TranslucentTopBar(Context context) {
        super(context);
    }

    public TranslucentTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TranslucentTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAlpha(float alpha) {
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(Math.round(alpha * 255));
        }
    }
}
