package com.lorrenia.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A round picture with a ring over its edge that grows clockwise from the top as the current
 * angle (in degrees) grows: a call's count-down drives it.
 */
public class TimeCircleImageView extends CircleImageView {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private float currentAngle;

    public TimeCircleImageView(Context context) {
        this(context, null);
    }

    public TimeCircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setCurrentAngle(float angle) {
        currentAngle = angle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentAngle > 0) {
            float inset = ringPaint.getStrokeWidth() / 2;
            ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            canvas.drawArc(ringBounds, -90, Math.min(currentAngle, 360), false, ringPaint);
        }
    }
}
