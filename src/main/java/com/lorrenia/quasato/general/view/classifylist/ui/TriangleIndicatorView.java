package com.lorrenia.quasato.general.view.classifylist.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A small upward triangle under the column of the parent item whose children are shown below it.
 * The grid above has four columns (ClassifyView's span count).
 */
public class TriangleIndicatorView extends View {

    private static final int COLUMNS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int index;

    public TriangleIndicatorView(Context context) {
        this(context, null);
    }

    public TriangleIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.LTGRAY);
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float column = getWidth() / (float) COLUMNS;
        float centre = column * (index % COLUMNS) + column / 2f;
        float half = getHeight();
        path.reset();
        path.moveTo(centre, 0);
        path.lineTo(centre + half, getHeight());
        path.lineTo(centre - half, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
