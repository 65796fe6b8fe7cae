/*
 * A RelativeLayout that the user drags to the left to dismiss. Once the finger has moved more than
 * touchSlop left of the down point, it takes the gesture from its children and scrolls its content
 * with the finger. On release, a Scroller driven by computeScroll animates the content either off
 * the side, when the drag passed a third of the width, or back to zero. After sliding out, it
 * hides itself when the animation time is over and reports start and finish to a SlideListener.
 * Setting it visible again scrolls the content back to the origin.
 */
package com.lorrenia.quasato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

/**
 * 一个对 RelativeLayout 的封装, 使其能够横向 scroll
 */

public class HorizontalScrollRelativeLayout extends RelativeLayout {

    private String tag = HorizontalScrollRelativeLayout.class.getSimpleName();
    /**
     * During a drag, this is the x of the previous move. Before a drag starts, it stays at the
     * down point.
     */
    private int lastX = 0;
    private Scroller scroller;
    /**
     * Length in ms of every slide animation, and also the delay before the slide-out finish
     * callback.
     */
    private int animDuration = 1000;
    /**
     * The x at ACTION_DOWN, used to measure total travel for the intercept and release decisions.
     */
    private int downX = -1;
    private int maxFlingVelocity;
    private int minFlingVelocity;

    public interface SlideListener {
        void onSlideStart(boolean isOut);

        void onSlideFinished(boolean isOut);
    }

    /**
     * Minimum leftward travel before a move counts as a drag.
     */
    private int touchSlop;
    private boolean isDragging = false;
    /**
     * Set when the latest release or slide goes out. The delayed callback reads it to decide
     * whether to hide, and a new ACTION_DOWN clears it.
     */
    private boolean isSlidOut = false;
    private boolean isSettling = false;
    /**
     * While true, onTouchEvent also runs RelativeLayout's own handling. It is set on down and
     * cleared once a drag starts.
     */
    private boolean passTouchToChild = false;
    private SlideListener slideListener;

    private boolean isIntercepting = false;

    public HorizontalScrollRelativeLayout(Context context) {
        super(context);
        initScroller();
    }

    public HorizontalScrollRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public HorizontalScrollRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    private void initScroller() {
        scroller = new Scroller(getContext());
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean shouldIntercept = false;

        // A layout that is not visible never intercepts, so every touch goes to its children.
        if (getVisibility() == VISIBLE) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = (int) ev.getX();
                    isIntercepting = false;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int currX = (int) ev.getX();
                    // Only leftward travel counts, since dx is positive when the finger is left of
                    // the down point. For example, down at 300 and now at 270 with slop 24 gives
                    // 30 > 24, so the gesture is taken. Moving back within the slop lets it go
                    // again.
                    int dx = downX - currX;
                    if (dx > touchSlop) {
                        isIntercepting = true;
                    } else {
                        isIntercepting = false;
                    }
                    break;
                default:
                    break;
            }
            shouldIntercept = isIntercepting;
        }

        return shouldIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean shouldEventContinue = false;

        if (getVisibility() != VISIBLE) return shouldEventContinue;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any running slide animation and clears an earlier slide-out,
                // which also stops a pending delayed hide.
                downX = lastX = (int) event.getX();
                passTouchToChild = true;
                isSlidOut = false;
                scroller.abortAnimation();
                break;
            case MotionEvent.ACTION_MOVE:
                int currX = (int) event.getX();
                // Rightward steps, where dx is negative, are ignored, so the content never scrolls
                // right under the finger.
                int dx = (lastX - currX);
                if (dx >= 0) {

                    if (!isDragging && dx > touchSlop) {
                        isDragging = true;
                        passTouchToChild = false;
                        if (dx > 0) {
                            // Subtracting the slop avoids a jump at the start of the drag. For
                            // example, 30 px of travel with slop 24 scrolls only 6 px.
                            dx = dx - touchSlop;
                        } else {
                            dx = dx + touchSlop;
                        }
                    }
                    if (isDragging) {
                        // lastX moves only while dragging, so later moves scroll by the step since
                        // the previous move.
                        lastX = currX;
                        scrollBy(dx, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always animates back to the origin.
                isDragging = false;
                isSlidOut = false;
                slide(false);
                break;
            case MotionEvent.ACTION_UP:
                isDragging = false;
                // Net travel from the down point decides the result. Rightward travel returns,
                // more than a third of the width to the left slides out, and anything else
                // returns. For example, a width of 900 needs over 300 px to the left.
                int scrollAmount = (downX - (int) event.getX());
                if (scrollAmount < 0) {
                    passTouchToChild = false;
                    isSlidOut = false;
                    slide(false);
                } else if (scrollAmount > this.getWidth() / 3) {
                    isSlidOut = true;
                    // Past the threshold, the view slides out only if a drag took over the
                    // gesture. isSlidOut is set either way.
                    if (!passTouchToChild) {// 仅当不想将 event pass 给子 view 的时候才 dismiss view
                        slide(true);
                    }
                    passTouchToChild = false;
                } else {
                    isSlidOut = false;
                    slide(false);
                }
                break;
            default:
                break;
        }

        if (passTouchToChild) {
            shouldEventContinue = super.onTouchEvent(event);   // 未开始拖动时交给父类处理
        } else {
            // Once a drag has started, the layout consumes the rest of the gesture.
            shouldEventContinue = true;
        }

        return shouldEventContinue;
    }

    public void slide(boolean isOut) {
        if (isOut) {
            int distance;
            // The distance to the nearer side. For example, with width 900 and scrollX 200 it
            // travels 700 more. With scrollX -200 it travels -700, ending at -900.
            if (getScrollX() >= 0) {
                distance = getWidth() - getScrollX();  // 取得需要滑动的距离
            } else {
                distance = -(getWidth() + getScrollX());  // 取得需要滑动的距离
            }
            isSlidOut = true;
            // This only starts the Scroller. computeScroll applies each frame after the
            // postInvalidate below.
            scroller.startScroll(getScrollX(), 0, distance, 0, animDuration);

            if (slideListener != null) {
                slideListener.onSlideStart(isSlidOut);
            }

            // After animDuration, the listener gets the current isSlidOut, and the layout hides
            // itself only if a new touch has not reset that flag in the meantime.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (slideListener != null) {
                        slideListener.onSlideFinished(isSlidOut);
                    }
                    if (isSlidOut) {
                        setVisibility(GONE);
                    }
                }
            }, animDuration);
        } else {
            // Scrolls back by the current offset so that scroll x ends at zero.
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, animDuration);
        }
        isSettling = true;
        postInvalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current position and asks for another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else if (isSettling) {
            isSettling = false;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            // Becoming visible again animates any leftover offset back to zero, such as the
            // full-width offset left after a slide out.
            scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, animDuration);
        }
    }

    public void setSlideCallback(SlideListener slideCallback) {
        // With no listener set, both callbacks are skipped.
        this.slideListener = slideCallback;
    }
}
