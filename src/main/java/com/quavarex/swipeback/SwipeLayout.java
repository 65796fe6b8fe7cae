package com.quavarex.swipeback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The frame a swipe-back page's content sits in: dragging from the left edge moves the content to
 * the right; let go past a third of the width (or flung right) it slides out and the listener is
 * told the swipe finished, else it slides back and the swipe is cancelled.
 */
public class SwipeLayout extends FrameLayout {

    public interface SwipeListener {
        void onSwipeStarted();

        void onSwipe(float x);

        void onSwipeFinished();

        void onSwipeCancelled();
    }

    private final ViewDragHelper dragHelper;
    private View content;
    private SwipeListener listener;
    private boolean enableSwipe = true;
    private boolean translucent;
    private boolean swiping;

    public SwipeLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /** Puts this frame between the activity's window and its content. */
    public void attachToActivity(Activity activity) {
        if (getParent() != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (decorChild == null) {
            return;
        }
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setEnableSwipe(boolean enable) {
        enableSwipe = enable;
    }

    /** Whether the pages below show through while swiping (the window is translucent). */
    public void setActivityTranslucent(boolean translucent) {
        this.translucent = translucent;
        setBackgroundColor(translucent ? Color.TRANSPARENT : Color.BLACK);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return enableSwipe && content != null && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enableSwipe || content == null) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            swiping = true;
            if (listener != null) {
                listener.onSwipeStarted();
            }
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (listener != null) {
                listener.onSwipe(left);
            }
            if (swiping && left >= getWidth()) {
                swiping = false;
                if (listener != null) {
                    listener.onSwipeFinished();
                }
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean away = xvel > 0 || releasedChild.getLeft() > getWidth() / 3;
            dragHelper.settleCapturedViewAt(away ? getWidth() : 0, 0);
            invalidate();
            if (!away) {
                swiping = false;
                if (listener != null) {
                    listener.onSwipeCancelled();
                }
            }
        }
    }
}
