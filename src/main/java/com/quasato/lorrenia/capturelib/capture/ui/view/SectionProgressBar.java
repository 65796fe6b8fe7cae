package com.quasato.lorrenia.capturelib.capture.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The capture's time bar: the recorded time out of the maximum, a mark where each recorded section
 * ends, a mark at the shortest length allowed, and the last section blinking while it is chosen
 * for deletion.
 */
public class SectionProgressBar extends View {
    private static final long BLINK_MS = 400;

    private final Paint paint = new Paint();
    private final List<Long> sections = new ArrayList<>();
    private long max = 1;
    private long minProgress;
    private long progress;
    private boolean twinkle;
    private boolean lastSectionHidden;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            lastSectionHidden = !lastSectionHidden;
            invalidate();
            postDelayed(this, BLINK_MS);
        }
    };

    public SectionProgressBar(Context context) {
        this(context, null);
    }

    public SectionProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(long max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setMinProgress(long minProgress) {
        this.minProgress = minProgress;
        invalidate();
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    /** Ends a section at the given time. */
    public void addSectionMark(long at, boolean show) {
        sections.add(at);
        if (show) {
            invalidate();
        }
    }

    /** Drops the last section: the progress goes back to the end of the one before. */
    public void removeLastSection() {
        if (!sections.isEmpty()) {
            sections.remove(sections.size() - 1);
        }
        setProgress(sections.isEmpty() ? 0 : sections.get(sections.size() - 1));
    }

    public void setLastSectionTwinkle(boolean twinkle) {
        this.twinkle = twinkle;
        removeCallbacks(blink);
        lastSectionHidden = false;
        if (twinkle) {
            postDelayed(blink, BLINK_MS);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0x4DFFFFFF);
        canvas.drawRect(0, 0, width, height, paint);
        long lastStart = sections.size() > 1 ? sections.get(sections.size() - 2) : 0;
        long shownEnd = twinkle && lastSectionHidden ? lastStart : progress;
        paint.setColor(Color.rgb(0xFF, 0x4B, 0x6E));
        canvas.drawRect(0, 0, width * shownEnd / (float) max, height, paint);
        paint.setColor(Color.WHITE);
        float markWidth = Math.max(2, height / 4f);
        for (long mark : sections) {
            float x = width * mark / (float) max;
            canvas.drawRect(x - markWidth, 0, x, height, paint);
        }
        if (minProgress > 0 && minProgress < max) {
            paint.setColor(Color.YELLOW);
            float x = width * minProgress / (float) max;
            canvas.drawRect(x, 0, x + markWidth, height, paint);
        }
    }
}
