/*
 * Shows three dots that pulse while a refresh is in progress. One ValueAnimator drives their
 * vertical scales, with the outer two dots shrinking as the middle one grows. startRefresh and
 * stopRefresh set the refreshing flag, move the outer dots, and start or end the animator.
 * Visibility, window and detach callbacks also start or stop it, but startDotAnimator runs it only
 * while refreshing is true, so a visible view stays still until startRefresh is called. Ending the
 * animator resets all three dots to half height.
 */
package com.lorrenia.quasato.general.view.refresh;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.quasato.general.R;

public class RefreshView extends LinearLayout implements Animator.AnimatorListener,
        ValueAnimator.AnimatorUpdateListener {

    private View dotFirst;
    private View dotSecond;
    private View dotThird;
    private final String tag = getClass().getSimpleName();

    public RefreshView(Context context) {
        this(context, null);
    }

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_refresh, this);
        dotFirst = findViewById(R.id.view1);
        dotSecond = findViewById(R.id.view2);
        dotThird = findViewById(R.id.view3);
        // Runs from 0 to 100 over 350 ms and back down, at a steady rate and without end. Only
        // stopDotAnimator stops it.
        animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setDuration(350);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
    }

    private boolean refreshing;
    private ValueAnimator animator;//点的动画

    @Override
    public void onAnimationStart(Animator animation) {
        LogUtils2.debug(tag, "onAnimationStart");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Posted to the view's message queue, so the reset to 0.5 runs after the animator's
        // current callback has returned.
        this.post(new Runnable() {
            @Override
            public void run() {
                dotSecond.setScaleY(0.5f);
                dotFirst.setScaleY(0.5f);
                dotThird.setScaleY(0.5f);
                LogUtils2.debug(tag, "onAnimationStart");
            }
        });
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        LogUtils2.debug(tag, "onAnimationStart");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        LogUtils2.debug(tag, "onAnimationRepeat");
    }

    /**
     * Maps value v to s = 1 - v / 100 * 0.8 for the outer dots and to 1.2 - s for the middle dot.
     * At v = 0 the outer dots are at 1.0 and the middle at 0.2. At v = 50 all three are at 0.6,
     * and at v = 100 the outer dots are at 0.2 and the middle at 1.0.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float transY = (float) ((int) animation.getAnimatedValue()) / 100 * 0.8f;
        transY = 1f - transY;
        dotFirst.setScaleY(transY);
        dotThird.setScaleY(transY);
        dotSecond.setScaleY(1.2f - transY);
    }

    private void startDotAnimator() {
        // The isStarted check keeps repeated visibility callbacks from restarting an animation
        // that is already running.
        if (refreshing && !animator.isStarted()) {
            animator.start();
        }
    }

    private void stopDotAnimator() {
        if (animator.isStarted()) {
            animator.end();
        }
    }

    public void startRefresh() {
        refreshing = true;
        // The cast requires the dots' layout params to be LinearLayout.LayoutParams. Setting
        // gravity here centres the first and third dots.
        LayoutParams params = (LayoutParams) dotFirst.getLayoutParams();
        params.gravity = Gravity.CENTER;
        dotFirst.setLayoutParams(params);
        params = (LayoutParams) dotThird.getLayoutParams();
        params.gravity = Gravity.CENTER;
        dotThird.setLayoutParams(params);
        startDotAnimator();
    }

    public void stopRefresh() {
        refreshing = false;
        LayoutParams paramsFirst = (LayoutParams) dotFirst.getLayoutParams();
        // At rest the first dot sits at the top and the third at the bottom.
        paramsFirst.gravity = Gravity.TOP;
        dotFirst.setLayoutParams(paramsFirst);
        LayoutParams paramsThird = (LayoutParams) dotThird.getLayoutParams();
        paramsThird.gravity = Gravity.BOTTOM;
        dotThird.setLayoutParams(paramsThird);
        stopDotAnimator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the normal pass, each child is measured again with this view's own specs,
        // replacing the child sizes that super computed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = getChildAt(i);
            childView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            stopDotAnimator();
        } else {
            // Hiding any ancestor stops the dots. They start again once this view and all its
            // ancestors are visible, whichever of them was shown.
            if (isShown()) {
                startDotAnimator();
            }
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Checks this view's own visibility here, but not the visibility of its ancestors.
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            startDotAnimator();
        } else {
            stopDotAnimator();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stopDotAnimator();
        } else {
            startDotAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ends the animator so it does not keep updating a view that has left the window.
        stopDotAnimator();
    }
}
