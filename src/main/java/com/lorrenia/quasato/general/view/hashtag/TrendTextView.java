/*
 * TextView that also draws and hit-tests a prebuilt text Layout handed in through setTextLayout.
 * The stored layout drives measuring (its size plus padding), drawing (translated by the padding,
 * after the TextView's own content) and touches, which track a pressed TagSpan per view as
 * TagMovementMethod does: press on down, drop on moving off, click on up over the same span. The
 * layout's text must be Spannable, since each touch casts it.
 */
package com.lorrenia.quasato.general.view.hashtag;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TrendTextView extends AppCompatTextView {

    /**
     * Last layout size seen, so setTextLayout asks for a new measure only when the size changes.
     */
    private int width;
    private int height;
    private Layout layout = null;
    private TagSpan pressedSpan;

    public TrendTextView(Context context) {
        this(context, null);
    }

    public TrendTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrendTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextLayout(Layout layout) {
        // A null layout only hides the view; the layout stored earlier is kept.
        if (layout == null) {
            this.setVisibility(GONE);
        } else {
            this.setVisibility(VISIBLE);
            this.layout = layout;
            invalidate();
            // Every new layout is redrawn, but remeasured only on a size change: replacing a
            // 300x40 layout with another 300x40 one just invalidates.
            if (this.layout.getWidth() != this.width || this.layout.getHeight() != this.height) {
                this.width = this.layout.getWidth();
                this.height = this.layout.getHeight();
                requestLayout();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // The layout is drawn inside the padding, on top of the TextView's own text.
        if (layout != null) {
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas, null, null, 0);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isTouched = false;
        // Without a layout nothing is consumed; TextView's own touch handling is called in no
        // case.
        if (layout == null) {
            isTouched = false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // The cast needs the layout's text to be Spannable, otherwise it throws
                    // ClassCastException.
                    pressedSpan = findTouchedSpan((Spannable) layout.getText(), event);
                    if (pressedSpan != null) {
                        pressedSpan.setPressedState(true);
                        invalidate();
                        isTouched = true;
                    } else {
                        isTouched = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    TagSpan candidate = findTouchedSpan((Spannable) layout.getText(), event);
                    if (pressedSpan != null && candidate == pressedSpan) {
                        pressedSpan.setPressedState(false);
                        invalidate();
                        // The view itself is passed as the widget to the span's click.
                        pressedSpan.onClick(this);
                        isTouched = true;
                    } else {
                        isTouched = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    TagSpan candidate = findTouchedSpan((Spannable) layout.getText(), event);
                    // Sliding off the pressed span cancels it for the rest of the gesture; coming
                    // back does not press it again.
                    if (pressedSpan != null && candidate != pressedSpan) {
                        pressedSpan.setPressedState(false);
                        invalidate();
                        pressedSpan = null;
                    }
                    isTouched = false;
                    break;
                }
                default: {
                    // Other actions, such as ACTION_CANCEL, clear any press and report the event
                    // handled only if one was active.
                    if (pressedSpan != null) {
                        pressedSpan.setPressedState(false);
                        invalidate();
                        pressedSpan = null;
                        isTouched = true;
                    } else {
                        isTouched = false;
                    }
                }
            }
        }
        return isTouched;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and takes the layout's exact size plus padding.
        if (layout != null) {
            // E.g. a 300x40 layout with 8 px padding on every side measures 316x56; without a
            // layout normal TextView measuring runs.
            setMeasuredDimension(layout.getWidth() + getTotalPaddingLeft() + getTotalPaddingRight(),
                    layout.getHeight() + getTotalPaddingTop() + getTotalPaddingBottom());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private TagSpan findTouchedSpan(Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Removes total padding and adds scroll, then takes the line at y, the nearest offset at x
        // on it and the first TagSpan covering that offset; an index out of range counts as no
        // span.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();

        x += getScrollX();
        y += getScrollY();

        int line = layout.getLineForVertical(y);
        int off;

        TagSpan touchedSpan;

        try {
            off = layout.getOffsetForHorizontal(line, x);
            TagSpan[] link = spannable.getSpans(off, off, TagSpan.class);
            touchedSpan = null;
            if (link.length > 0) {
                touchedSpan = link[0];
            }
        } catch (IndexOutOfBoundsException e) {
            touchedSpan = null;
        }
        return touchedSpan;
    }
}
