package com.lorrenia.ktvlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A room level's experience bar: a grey track with the reached part filled in a gradient from
 * the start colour to the end colour.
 */
public class LevelProgressbar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int startColor = Color.parseColor("#FF6A8E");
    private int endColor = Color.parseColor("#FF3D6B");
    private float percent;

    public LevelProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressColors(int start, int end) {
        startColor = start;
        endColor = end;
        invalidate();
    }

    /** The reached share, 0 to 1 (values outside are held to the ends). */
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setShader(null);
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (percent > 0) {
            rect.right = getWidth() * percent;
            paint.setShader(new LinearGradient(0, 0, rect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
