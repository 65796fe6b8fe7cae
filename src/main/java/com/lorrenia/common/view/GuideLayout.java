package com.lorrenia.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A guide laid over a page: it dims everything but its anchor view, which shows through a hole in
 * the shape set (0 a rectangle, 1 an oval); the guide's own children are drawn on top.
 */
public class GuideLayout extends RelativeLayout {

    public static final int SHAPE_RECT = 0;
    public static final int SHAPE_OVAL = 1;

    private final Paint dimPaint = new Paint();
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shape = SHAPE_RECT;
    private View anchor;

    public GuideLayout(Context context) {
        this(context, null);
    }

    public GuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        dimPaint.setColor(Color.argb(0xB0, 0, 0, 0));
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setShape(int shape) {
        this.shape = shape;
        invalidate();
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
        invalidate();
    }

    public View getAnchor() {
        return anchor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (anchor != null && anchor.getWidth() > 0) {
            int[] own = new int[2];
            int[] at = new int[2];
            getLocationInWindow(own);
            anchor.getLocationInWindow(at);
            RectF hole = new RectF(at[0] - own[0], at[1] - own[1],
                    at[0] - own[0] + anchor.getWidth(), at[1] - own[1] + anchor.getHeight());
            if (shape == SHAPE_OVAL) {
                canvas.drawOval(hole, holePaint);
            } else {
                canvas.drawRect(hole, holePaint);
            }
        }
        super.onDraw(canvas);
    }
}
