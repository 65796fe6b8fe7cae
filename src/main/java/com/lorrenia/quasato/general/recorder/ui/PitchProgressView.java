/*
 * Draws one filled red bar that shows a pitch shift as a share of a set range. The bar grows from
 * the horizontal center. In left-to-right layouts negative shifts extend left and positive ones
 * right; right-to-left layouts mirror this. onLayout works out the view's local bounds and the
 * width of one shift step, updateIndicator turns a shift into progressRect and requests a redraw,
 * and onDraw only paints that rectangle.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.framework.utils.ResourceUtils;

public class PitchProgressView extends View {

    private int minShift = -12;
    private int maxShift = 12;
    private Paint paint;
    private int viewWidth = 0;
    private Rect baseRect = new Rect();
    private Rect progressRect = new Rect();
    /**
     * Reused buffer for getLocationOnScreen.
     */
    int[] screenLocation = new int[2];
    /**
     * Width of one shift step in pixels. It is 0 until the first layout.
     */
    private int unitWidth = 0;
    private int shiftRange = 0;

    public PitchProgressView(Context context) {
        super(context);
        initPaint();
    }

    public PitchProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PitchProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        // Skips the division when minShift equals maxShift. Example: a 480 px view with range
        // -12..12 gives 480 / 24 = 20 px per step, so a shift of 12 fills half the width.
        // unitWidth changes only here, so a new range from setShiftRange affects bar widths only
        // after the next layout.
        if (shiftRange != 0) {
            unitWidth = viewWidth / shiftRange;
        }
        getLocationOnScreen(screenLocation);
        baseRect.set(screenLocation[0], screenLocation[1],
                screenLocation[0] + viewWidth, screenLocation[1] + this.getMeasuredHeight());
        // Setting the rect from screen coordinates and then offsetting by the same amounts leaves
        // baseRect at (0, 0, width, height), which is the view's own drawing space.
        baseRect.offset(-screenLocation[0], -screenLocation[1]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Called from every constructor. It also sets shiftRange from the default -12..12, which gives
     * 24.
     */
    @SuppressLint({"ResourceAsColor"})
    public void initPaint() {
        this.paint = new Paint();
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.rgb(245, 69, 82));
        shiftRange = maxShift - minShift;
    }

    public void setShiftRange(int minShift, int maxShift) {
        this.minShift = minShift;
        this.maxShift = maxShift;
        shiftRange = maxShift - minShift;
    }

    /**
     * Before the first layout unitWidth is 0, so bars have no width. Bars always start at the
     * center.
     */
    public void updateIndicator(int pitchValue) {
        // The extreme shifts snap to the view edge instead of using unitWidth, which absorbs the
        // remainder lost in onLayout's integer division. A shift of 0 empties the rectangle. Every
        // bar covers the full measured height around baseRect's center.
        if (ResourceUtils.isRtlLayout()) {
            if (pitchValue < 0 && pitchValue != minShift) {
                int left = baseRect.left + viewWidth / 2;
                // pitchValue is negative here, so subtracting the product moves right. With
                // unitWidth 20, a shift of -3 gives a bar from the center to 60 px right of it.
                int right = left - unitWidth * (pitchValue);
                progressRect.set(left, baseRect.centerY() - this.getMeasuredHeight() / 2, right, baseRect.centerY() + this.getMeasuredHeight() / 2);
            } else if (pitchValue > 0) {
                int right = baseRect.left + viewWidth / 2;
                // maxShift reaches all the way to the left edge.
                int left = pitchValue == maxShift ? baseRect.left : right - unitWidth * pitchValue;
                progressRect.set(left, baseRect.centerY() - this.getMeasuredHeight() / 2, right, baseRect.centerY() + this.getMeasuredHeight() / 2);
            } else if (pitchValue == minShift) {
                int left = baseRect.left + viewWidth / 2;
                int right = baseRect.right;
                progressRect.set(left, baseRect.centerY() - this.getMeasuredHeight() / 2, right, baseRect.centerY() + this.getMeasuredHeight() / 2);
            } else {
                progressRect.setEmpty();
            }
        } else {
            // Example with range -12..12 and unitWidth 20: pitch -3 gives a 60 px bar ending at
            // the center.
            if (pitchValue < 0) {
                int right = baseRect.left + viewWidth / 2;
                int left = pitchValue == minShift ? baseRect.left : right + unitWidth * pitchValue;
                progressRect.set(left, baseRect.centerY() - this.getMeasuredHeight() / 2, right, baseRect.centerY() + this.getMeasuredHeight() / 2);
            } else if (pitchValue > 0 && pitchValue != maxShift) {
                int left = baseRect.left + viewWidth / 2;
                int right = left + unitWidth * pitchValue;
                progressRect.set(left, baseRect.centerY() - this.getMeasuredHeight() / 2, right, baseRect.centerY() + this.getMeasuredHeight() / 2);
            } else if (pitchValue == maxShift) {
                int left = baseRect.left + viewWidth / 2;
                int right = baseRect.right;
                progressRect.set(left, baseRect.centerY() - this.getMeasuredHeight() / 2, right, baseRect.centerY() + this.getMeasuredHeight() / 2);
            } else {
                progressRect.setEmpty();
            }
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An empty rectangle draws nothing, so a shift of 0 shows no bar.
        canvas.drawRect(progressRect, this.paint);
    }
}
