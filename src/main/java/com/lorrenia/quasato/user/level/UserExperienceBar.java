package com.lorrenia.quasato.user.level;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A rounded bar of experience towards the next level, filled with a gradient over a track.
 */
public class UserExperienceBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int startColor = 0xFF43A047;
    private int endColor = 0xFF81C784;
    private float radius;
    private int max = 100;
    private float progress;

    public UserExperienceBar(Context context) {
        this(context, null);
    }

    public UserExperienceBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserExperienceBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        trackPaint.setColor(0x33000000);
    }

    public void setBarStyle(int startColor, int endColor, int trackColor, float radius) {
        this.startColor = startColor;
        this.endColor = endColor;
        this.radius = radius;
        trackPaint.setColor(trackColor);
        invalidate();
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /**
     * Fills the bar from its present value to the new one.
     */
    public void setProgressWithAnim(int progress) {
        ValueAnimator animator = ValueAnimator.ofFloat(this.progress, Math.max(0, Math.min(progress, max)));
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            this.progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, trackPaint);
        float filled = width * progress / max;
        if (filled > 0) {
            barPaint.setShader(new LinearGradient(0, 0, filled, 0, startColor, endColor, Shader.TileMode.CLAMP));
            rect.set(0, 0, filled, height);
            canvas.drawRoundRect(rect, radius, radius, barPaint);
        }
    }
}
