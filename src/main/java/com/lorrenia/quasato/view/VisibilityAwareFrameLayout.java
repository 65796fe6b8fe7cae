package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FrameLayout told when it becomes seen and when it stops being seen: it is seen while it is
 * attached to a window that is shown and it and all its parents are visible. Animations start in
 * {@link #onBecomeVisible()} and stop in {@link #onBecomeHidden()}.
 */
public abstract class VisibilityAwareFrameLayout extends FrameLayout {

    private boolean seen;

    public VisibilityAwareFrameLayout(Context context) {
        super(context);
    }

    public VisibilityAwareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibilityAwareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onBecomeVisible();

    public abstract void onBecomeHidden();

    private void update() {
        boolean now = isAttachedToWindow() && getWindowVisibility() == View.VISIBLE && isShown();
        if (now != seen) {
            seen = now;
            if (now) {
                onBecomeVisible();
            } else {
                onBecomeHidden();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        update();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (seen) {
            seen = false;
            onBecomeHidden();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        update();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        update();
    }
}
