/*
 * Draws a row of solid bars rising from the bottom edge and animates each toward a randomly chosen
 * height. Every frame interval the animation task advances each column by its per-frame step and
 * gives a new random target to columns that reached theirs. It then redraws and, while the running
 * flag is set, re-posts itself; start posts it and stop removes it. Column width, gap and the
 * height scale come from onSizeChanged, so targets chosen before the first layout use the default
 * height of 100.
 */
package com.lorrenia.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.common.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 模拟音乐柱子的波动
 * {@link #HEIGHT_RATIOS} 为高度变化的最小单元,该变量单位为 1 , 即 100%
 */
public class MusicWaveBar extends View {

    private static final Float[] HEIGHT_RATIOS = new Float[]{1f, 0.8f, 0.6f, 0.4f, 0.2f, 0f};
    private int columnCount = 3;//列数量
    private int columnWidth = 0;//列的宽度,自动计算
    private int color = Color.WHITE;//默认显示白色
    /**
     * -1 means no gap was given; computeColumnWidth then derives a gap and stores it here, after
     * which it is treated as fixed.
     */
    private float gapWidth = -1;// 间距宽度
    private int viewHeight = 100;//view高度
    private Paint paint = new Paint();

    private Random random = new Random();
    private Rect bounds = new Rect();
    private List<MusicColumn> columns;
    /**
     * With the defaults, frameCount is 300 / 20 = 15 frames for each move to a new height.
     */
    private int duration = 300, frameInterval = 20, frameCount;//动画持续时, 帧频, 帧数量

    private boolean running = false;

    private Runnable animationTask = new Runnable() {
        @Override
        public void run() {
            if (columns != null && columns.size() > 0) {
                for (MusicColumn musicColumn : columns) {
                    musicColumn.advance();
                    if (musicColumn.hasReachedTarget()) {
                        setNextRandomHeightAndIncrement(musicColumn);
                    }
                }
                invalidate();
            }

            //如果动画在允许的期间, 而且task移除从handler后被再次post , 执行
            if (running) {
                // Removing before re-posting keeps a single pending copy of the task even if start
                // has also posted it.
                removeCallbacks(this);
                postDelayed(this, frameInterval);
            }
        }
    };

    public MusicWaveBar(Context context) {
        super(context);
        loadAttributes(null);
    }

    public MusicWaveBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public MusicWaveBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.MusicWaveBar);
            columnCount = typedArray.getInt(R.styleable.MusicWaveBar_music_wave_count, columnCount);
            color = typedArray.getColor(R.styleable.MusicWaveBar_music_wave_color, color);
            duration = typedArray.getInt(R.styleable.MusicWaveBar_music_wave_duration, duration);
            gapWidth = typedArray.getDimension(R.styleable.MusicWaveBar_music_wave_gap_width, gapWidth);
            typedArray.recycle();
        }
        applyPaint();
        computeFrameCount();
        ensureColumns();
        randomizeColumns();
    }

    private void applyPaint() {
        paint.setDither(false);
        paint.setColor(color);
    }

    private void ensureColumns() {
        // Rebuilds only when the count differs; new columns start at height 0, so earlier heights
        // are lost.
        if (columns == null || columns.size() != columnCount) {
            columns = new ArrayList<>(columnCount);
            for (int i = 0; i < columnCount; i++) {
                MusicColumn musicColumn = new MusicColumn();
                columns.add(musicColumn);
            }
        }
    }

    private void randomizeColumns() {
        if (columns != null && columns.size() > 0) {
            for (MusicColumn musicColumn : columns) {
                setNextRandomHeightAndIncrement(musicColumn);
            }
        }
    }

    private void computeFrameCount() {
        // Rounds up so a partial interval still gets a frame: 310 ms at 20 ms gives 15 + 1 = 16
        // frames.
        frameCount = (duration / frameInterval) + ((duration % frameInterval) > 0 ? 1 : 0);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        computeColumnWidth(w);
        viewHeight = h;
        // New targets use the new height; current heights keep their old pixel values and move
        // toward them.
        randomizeColumns();

        if (running) {
            //动画中
            start();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < columnCount; i++) {
            // Columns sit left to right at multiples of width plus gap, and each bar spans from
            // viewHeight - y down to the bottom edge.
            int x = (int) ((columnWidth + gapWidth) * i);
            int y = (int) columns.get(i).currentHeight;
            if (isInEditMode()) {
                //编辑模式下使用随机高度预览
                y = (int) (viewHeight * HEIGHT_RATIOS[(random.nextInt(HEIGHT_RATIOS.length))]);
            }
            bounds.set(x, viewHeight - y, x + columnWidth, viewHeight);
            canvas.drawRect(bounds, paint);
        }
        bounds.set(0, 0, 0, 0);
    }

    private void computeColumnWidth(float viewWidth) {
        // Auto case: n columns plus n - 1 gaps of 0.8 width fill the view, so 100 px with 3
        // columns gives 100 / 4.6 = 21 px columns and 16 px gaps. Because gapWidth is then no
        // longer -1, later size changes take the else branch and keep that gap.
        if (gapWidth == -1) {
            //未指定间隙时, 间隙为列宽的 0.8 倍
            columnWidth = (int) (viewWidth / (columnCount + ((columnCount - 1) * 0.8f)));
            gapWidth = (int) (columnWidth * 0.8f);
        } else {
            //如果提前指定了间隙的大小
            columnWidth = (int) ((viewWidth - ((columnCount - 1) * gapWidth)) / columnCount);
            columnWidth = Math.max(columnWidth, 0);
        }
    }

    private void setNextRandomHeightAndIncrement(MusicColumn musicColumn) {
        //存储上一个高度,保证新高度不等于上一个高度
        float preHeight = musicColumn.targetHeight;
        float destHeightNew;
        do {
            destHeightNew = viewHeight * HEIGHT_RATIOS[(random.nextInt(HEIGHT_RATIOS.length))];
            //高度为 0 时所有候选高度都相同, 不再重试
        } while (destHeightNew == preHeight && viewHeight > 0);
        musicColumn.setTarget(destHeightNew);
    }


    public void setColumnCount(int count) {
        //修改列数量时, 先停止动画
        stop();
        this.columnCount = count;
        ensureColumns();
        randomizeColumns();
        invalidate();
    }

    public void setColor(int columnColor) {
        this.color = columnColor;
        applyPaint();
        invalidate();
    }

    public void setDuration(int duration) {
        // Rejecting zero and negatives keeps frameCount at least 1, which setTarget divides by.
        if (duration <= 0) {
            throw new IllegalArgumentException("duration should above 0!");
        }
        this.duration = duration;
        computeFrameCount();
    }

    public void start() {
        running = true;
        // If the view was hidden, this fires onVisibilityChanged, which calls start again since
        // running is already true; that nested call finds the view visible and just re-posts the
        // task.
        setVisibility(View.VISIBLE);
        //修改params后,先移除,在执行动画
        removeCallbacks(animationTask);
        //开启动画,只保持一个task在执行动画
        post(animationTask);
    }

    public void stop() {
        running = false;
        removeCallbacks(animationTask);
    }

    public void hide() {
        stop();
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Any hide, of this view or an ancestor, calls stop, which also clears running, so the
        // bars stay still until start is called again.
        if (visibility == View.VISIBLE && getVisibility() == View.VISIBLE) {
            if (running) {
                start();
            }
        } else {
            stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }


    /**
     * Copies the column count, each column's heights and step, and the timing values, so this bar
     * continues from the same animation point; color, gap, sizes and the running flag are not
     * copied.
     */
    public void copyFrom(MusicWaveBar another) {
        if (another != null) {
            this.columnCount = another.columnCount;
            ensureColumns();
            if (another.columns != null && another.columns.size() > 0) {
                for (int i = 0; i < another.columns.size(); i++) {
                    MusicColumn my = columns.get(i);
                    MusicColumn other = another.columns.get(i);
                    my.targetHeight = other.targetHeight;
                    my.currentHeight = other.currentHeight;
                    my.step = other.step;
                }
            }
            this.frameInterval = another.frameInterval;
            this.duration = another.duration;
            this.frameCount = another.frameCount;

            invalidate();
        }
    }


    /**
     * Heights are pixels measured up from the bottom; step is the pixels added per frame, positive
     * while rising.
     */
    private class MusicColumn {
        float targetHeight;
        float currentHeight;
        float step;

        public void advance() {
            currentHeight += step;
        }

        public boolean hasReachedTarget() {
            // Checks in the direction of travel; currentHeight is not clamped, so it can pass the
            // target by part of a step before a new target is set.
            return step > 0 ? (currentHeight >= targetHeight) : (currentHeight <= targetHeight);
        }

        public void setTarget(float destHeightNew) {
            // Spreads the distance over frameCount frames: going from 0 to 60 in 15 frames gives a
            // step of 4. A zero distance falls back to -1, which hasReachedTarget accepts after
            // the next advance.
            step = (destHeightNew - currentHeight) / frameCount;
            step = step != 0 ? step : (destHeightNew > currentHeight ? 1 : (-1));
            targetHeight = destHeightNew;
        }
    }

}
