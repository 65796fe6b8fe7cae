/*
 * Shows three bars from the view_st_loading layout that pulse in height, the side bars shrinking
 * while the centre grows and back again. One infinite reversing animator drives all three through
 * scaleY. The visibility, window-visibility, detach and setVisibility callbacks start or end it as
 * the view is shown, hidden or detached.
 */
package com.lorrenia.common.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.lorrenia.common.R;

public class STLoadingView extends FrameLayout {
    private static final String TAG = STLoadingView.class.getSimpleName();
    private ValueAnimator animator;
    View leftBar, centerBar, rightBar;


    public STLoadingView(Context context) {
        super(context);
        initViews();
    }

    /**
     * Only the attribute-taking constructors apply a color; a view built in code keeps the bar
     * backgrounds from the layout.
     */
    public STLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        parseAttributes(context, attrs);
    }

    public STLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        parseAttributes(context, attrs);
    }


    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_st_loading, this, true);
        leftBar = findViewById(R.id.left);
        centerBar = findViewById(R.id.center);
        rightBar = findViewById(R.id.right);
        initAnimator();
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.STLoadingView);
        // Falls back to the control_tray_control color when the attribute is absent.
        int color = typedArray.getColor(R.styleable.STLoadingView_st_loading_color, getResources().getColor(R.color.control_tray_control));
        setColor(color);
        typedArray.recycle();
    }


    private void initAnimator() {
        animator = ValueAnimator.ofInt(0, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Value 0 gives rate 1.0 and value 100 gives 0.2, so the side bars scale between
                // 1.0 and 0.2 and the centre, at 1.2 - rate, between 0.2 and 1.0 in opposite
                // phase.
                float rate = 1f - (value / 100f) * 0.8f;
                leftBar.setScaleY(rate);
                rightBar.setScaleY(rate);
                centerBar.setScaleY(1.2f - rate);
            }
        });
        // Each sweep takes 350 ms and the reverse repeat plays it back, so one full pulse is 700
        // ms.
        animator.setDuration(350);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new LinearInterpolator());
    }

    public void setColor(int color) {
        leftBar.setBackgroundColor(color);
        centerBar.setBackgroundColor(color);
        rightBar.setBackgroundColor(color);
    }

    public void startAnimation() {
        if (animator != null) {
            animator.start();
        }
    }

    public void stopAnimation() {
        if (animator != null) {
            // end, unlike cancel, also assigns an end value through the update listener, so the
            // bars are rescaled as they stop.
            animator.end();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE && getVisibility() == VISIBLE) {
            startAnimation();
        } else {
            //如果view不可见了,肯定不可见了,当然不需要判断getVisibility()
            stopAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            //如果不可见了,肯定不可见了,当然不需要判断getVisibility()
            stopAnimation();
        } else if (changedView == this) {
            startAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /**
     * 设置view状态如果是不可见的,那么结束动画
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != VISIBLE) {
            stopAnimation();
        } else if (getWindowToken() != null) {
            startAnimation();
        }
    }
}
