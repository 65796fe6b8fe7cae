package com.lorrenia.common.view.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text in a user's name colors: the base color, with a band of the light color sweeping across
 * it while the color animation is on. Without both colors the text keeps its own color.
 */
public class LinearGradientTextView extends AppCompatTextView {

    private static final long SWEEP_MS = 2000L;

    private Integer baseColor;
    private Integer lightColor;
    private boolean hasColorAnimation;
    private ValueAnimator animator;
    private final Matrix shaderMatrix = new Matrix();
    private float translate;

    public LinearGradientTextView(Context context) {
        super(context);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearGradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBaseColor(int color) {
        baseColor = color;
        update();
    }

    public void setLightColor(int color) {
        lightColor = color;
        update();
    }

    /** Turns the sweeping light band on or off; off shows the base color alone. */
    public void setHasColorAnimation(boolean animate) {
        hasColorAnimation = animate;
        update();
    }

    private void update() {
        stopAnimation();
        if (baseColor == null) {
            getPaint().setShader(null);
            invalidate();
            return;
        }
        setTextColor(baseColor);
        if (!hasColorAnimation || lightColor == null || getWidth() == 0) {
            getPaint().setShader(null);
            invalidate();
            return;
        }
        final int width = getWidth();
        LinearGradient gradient = new LinearGradient(-width, 0, 0, 0,
                new int[]{baseColor, lightColor, baseColor}, new float[]{0f, 0.5f, 1f}, Shader.TileMode.CLAMP);
        getPaint().setShader(gradient);
        animator = ValueAnimator.ofFloat(0f, 2f * width);
        animator.setDuration(SWEEP_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            translate = (float) animation.getAnimatedValue();
            shaderMatrix.setTranslate(translate, 0);
            if (getPaint().getShader() != null) {
                getPaint().getShader().setLocalMatrix(shaderMatrix);
            }
            invalidate();
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (hasColorAnimation) {
            update();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (hasColorAnimation) {
            update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
