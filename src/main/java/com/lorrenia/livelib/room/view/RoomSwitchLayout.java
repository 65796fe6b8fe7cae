/*
 * A full-size frame that turns vertical drags into a switch to the previous or next room. The only
 * view ViewDragHelper may capture is a transparent overlay laid over the subclass layout. Instead
 * of moving that overlay, the drag callback slides two caller-supplied images, parked one height
 * above and one below. On release, the touch listener either settles the moved image at y 0 and
 * reports the direction to OnRoomSwitchListener, or slides it back. setPrevView and setNextView
 * must be called before the first non-zero-height layout and before any touch, since both paths
 * use those images.
 */
package com.lorrenia.livelib.room.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LogUtils2;

public abstract class RoomSwitchLayout extends FrameLayout {

    private static final String logTag = RoomSwitchLayout.class.getSimpleName();

    private ViewDragHelper dragHelper;
    private View switchView;
    private ImageView prevView, nextView;
    private int maxTopOffset, maxBottomOffset, dragOffset;
    private boolean switching = false;
    /**
     * 是否允许滑动切换
     */
    private boolean switchEnabled = true;
    /**
     * locked is set on release and cleared by resetPositions, so no drag can be captured while a
     * settle or return animation runs. setLock lets callers hold it as well.
     */
    private boolean locked = false;

    View.OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // 点击时隐藏虚拟键盘
            if (MotionEvent.ACTION_DOWN == event.getAction()) {
                hideKeyboard();
            }

            dragHelper.processTouchEvent(event);

            // rang is a fifth of the height, using integer division. With a height of 1000, rang
            // is 200: a next image that has risen to y 750 has moved 250, so it settles and the
            // switch happens, while one at y 850 slides back. The previous image is checked the
            // same way, but only when the next one has not moved; at y -700 it has moved 300 and
            // settles.
            if (switchEnabled && MotionEvent.ACTION_UP == event.getAction()) {
                locked = true;
                int rang = maxBottomOffset / 5;
                if (nextView.getY() < maxBottomOffset) {
                    if (maxBottomOffset - nextView.getY() > rang) {
                        animateSettle(nextView);
                    } else {
                        animateTo(nextView, maxBottomOffset);
                    }
                } else {
                    if (Math.abs(maxTopOffset) - Math.abs(prevView.getY()) > rang) {
                        animateSettle(prevView);
                    } else {
                        animateTo(prevView, maxTopOffset);
                    }
                }
            }
            return false;
        }
    };

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Capture is limited to the child whose tag text matches the overlay's, and only while
            // switching is enabled and not locked.
            boolean isSwitchView = TextUtils.equals(child.getTag().toString(), switchView.getTag().toString());
            return isSwitchView && switchEnabled && !locked;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {

            // 已经到底或者到顶
            if ((prevView.getY() + dy) >= 0 ||
                    (nextView.getY() + dy) <= 0) {
                return 0;
            }

            dragOffset += dy;

            int minOffset = DensityUtils.dpToPx(20.0f);
            // The images stay put until the summed drag passes minOffset in either direction. On
            // crossing, both jump by the whole dragOffset so none of the held-back movement is
            // lost; after that they move by dy alone. With steps of 10 and a minOffset of 40,
            // nothing moves for four steps, the fifth moves them by 50 and each later step by 10.
            if (dragOffset > minOffset || dragOffset < -minOffset) {
                if (!switching) {
                    prevView.setY(prevView.getY() + dragOffset);
                    nextView.setY(nextView.getY() + dragOffset);
                    switching = true;
                } else {
                    prevView.setY(prevView.getY() + dy);
                    nextView.setY(nextView.getY() + dy);
                }
            }

            // Returning 0 keeps the captured overlay itself in place.
            return 0;
        }
    }

    public RoomSwitchLayout(Context context) {
        this(context, null);
    }

    public RoomSwitchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomSwitchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs during construction, before a subclass's field initializers and constructor
        // body. Overrides of getLayoutResId and initViews therefore cannot rely on subclass
        // fields.
        initLayout();
    }

    private void initLayout() {
        inflateLayout();
        initViews();
    }

    private void inflateLayout() {
        inflate(getContext(), getLayoutResId(), this);
    }

    protected abstract int getLayoutResId();

    protected void initViews() {
        // 拦截焦点
        setClickable(true);
        switchView = new View(getContext());
        switchView.setTag("SwitchView");
        // It is added after the inflated content, so it lies on top and covers the whole layout.
        addView(switchView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // A sensitivity of 0.5 doubles the touch slop a drag must pass before capture.
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());

        setOnTouchListener(touchListener);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int viewheight = getHeight();
                LogUtils2.log(logTag, "onGlobalLayout: height:" + getHeight());
                // Height can be 0 before measurement, so the listener waits for a real height. It
                // then parks the images one height above and below, and removes itself so this
                // setup happens once.
                if (viewheight != 0) {
                    maxTopOffset = -viewheight;
                    maxBottomOffset = viewheight;
                    dragOffset = 0;
                    prevView.setY(maxTopOffset);
                    nextView.setY(maxBottomOffset);
                    prevView.setVisibility(VISIBLE);
                    nextView.setVisibility(VISIBLE);
                    LogUtils2.log(logTag, "max top: " + maxTopOffset + " max bottom: " + maxBottomOffset);
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Puts both images back off screen, clears the drag counters and unlocks, ready for the next
     * gesture.
     */
    private void resetPositions() {
        dragOffset = 0;
        switching = false;
        if (maxTopOffset != prevView.getY()) {
            prevView.setY(maxTopOffset);
        }
        if (maxBottomOffset != nextView.getY()) {
            nextView.setY(maxBottomOffset);
        }
        locked = false;
    }

    private void animateSettle(final View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "y", 0).
                setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The reset and callback are posted to the view's queue, so they run after this
                // end callback returns. slideToNextView is true when the settled image was
                // nextView.
                post(new Runnable() {
                    @Override
                    public void run() {
                        resetPositions();
                        if (switchListener != null) {
                            switchListener.onSwitch(view == nextView);
                        }
                    }
                });
            }
        });
        animator.start();
    }

    private void animateTo(final View view, float y) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "y", y)
                .setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                resetPositions();
            }
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    private void hideKeyboard() {
        // Assumes the context is an Activity; any other context makes this cast throw
        // ClassCastException.
        View vv = ((Activity) getContext()).getCurrentFocus();//强制隐藏键盘
        if (vv != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(vv.getWindowToken(), 0);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public interface OnRoomSwitchListener {
        void onSwitch(boolean slideToNextView);
    }

    private OnRoomSwitchListener switchListener;

    public void setRoomSwitchListener(OnRoomSwitchListener mRoomSwitchListener) {
        this.switchListener = mRoomSwitchListener;
    }

    public void setSwitchable(boolean switchable) {
        this.switchEnabled = switchable;
    }

    public void setLock(boolean lock) {
        this.locked = lock;
    }

    public void setPrevView(ImageView mPrevView) {
        this.prevView = mPrevView;
    }

    public void setNextView(ImageView mNextView) {
        this.nextView = mNextView;
    }
}
