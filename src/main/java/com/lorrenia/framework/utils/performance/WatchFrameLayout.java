package com.lorrenia.framework.utils.performance;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that tells its listener when it has drawn its children: the splash uses the first
 * draw to measure the boot time.
 */
public class WatchFrameLayout extends FrameLayout {

    public interface OnDispatchDrawListener {
        void onDispatchDraw();
    }

    private OnDispatchDrawListener onDispatchDrawListener;

    public WatchFrameLayout(Context context) {
        super(context);
    }

    public WatchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDispatchDrawListener(OnDispatchDrawListener listener) {
        this.onDispatchDrawListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (onDispatchDrawListener != null) {
            onDispatchDrawListener.onDispatchDraw();
        }
    }
}
