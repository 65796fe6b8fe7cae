package com.lorrenia.quasato.general.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with a progress from 0 to 100. The listener hears each
 * step, and onComplete once the ring has reached 100.
 */
public class RoundProgressBar extends View {

    public interface RoundProgressBarListener {
        void onProgressChanged(int progress, int currentAngle);

        void onComplete();
    }

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private ValueAnimator animator;
    private RoundProgressBarListener listener;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.LTGRAY);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(stroke);
        ringPaint.setColor(0xFFFF4081);
    }

    public void setRoundProgressBarListener(RoundProgressBarListener listener) {
        this.listener = listener;
    }

    /** Sets the progress, clamped to 0..100; with animate the ring moves there over a moment. */
    public void setProgress(int progress, boolean animate) {
        final int target = Math.max(0, Math.min(100, progress));
        if (animator != null) {
            animator.cancel();
        }
        if (animate && target != this.progress) {
            animator = ValueAnimator.ofInt(this.progress, target).setDuration(300);
            animator.addUpdateListener(a -> update((int) a.getAnimatedValue()));
            animator.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator animation) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!cancelled) {
                        completeIfFull();
                    }
                }
            });
            animator.start();
        } else {
            update(target);
            completeIfFull();
        }
    }

    private void update(int value) {
        progress = value;
        if (listener != null) {
            listener.onProgressChanged(value, value * 360 / 100);
        }
        invalidate();
    }

    private void completeIfFull() {
        if (progress == 100 && listener != null) {
            listener.onComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(bounds, backPaint);
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, ringPaint);
    }
}
