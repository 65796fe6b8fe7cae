/*
 * A lyric view that stacks each lyric line as centred sub-lines, scrolls so that the playing line
 * comes to the top, and in play mode paints that line with its own paint and an optional
 * sung-progress highlight. Playback time enters through updatePlayTime, which looks for the line
 * whose start-to-end range holds that time, scrolls to it when it changes and updates per-word
 * percentages. onDraw both paints and records each line's top and bottom, so scrollToLine and
 * getScrollRange depend on a draw having run after setLyric. The scroll position lives in this
 * class's own scrollX and scrollY fields, which are set directly or stepped by an OverScroller in
 * computeScroll.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.recorder.lyric.LyricInfo;

import java.util.List;

public class SingleLinePlayLyricView extends View {

    /**
     * Used for lines other than the playing line in MODE_PLAY, and to measure them.
     */
    private TextPaint normalPaint;
    /**
     * Used for the playing line in MODE_PLAY, and as the base paint under the highlight.
     */
    private TextPaint playPaint;
    /**
     * Same list as lyricInfo.lines; onDraw writes each line's top, bottom and word bounds back
     * into it.
     */
    private List<LyricInfo.LyricLine> lines;
    private LyricInfo lyricInfo;
    private float lineSpace;
    private float subLineSpace;
    /**
     * Read from the attribute (default 20) and handed to the LyricInfo in setLyric.
     */
    private int maxLineLength;

    private TextPaint highlightPaint;
    private boolean highlightEnabled = false;

    /**
     * 录制模式 不显示高亮
     */
    private static final int MODE_PREVIEW = 0;
    /**
     * 演唱模式
     */
    private static final int MODE_PLAY = 1;

    /**
     * 显示模式
     */
    private int state = MODE_PREVIEW;

    /**
     * Set in onMeasure, then used for centring, culling and the scroll range.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * 播放过程中正在播放的行
     */
    private int currentLine = -1;


    /**
     * 前一句默认显示的时间
     */
    private long lastLineTime = -1;
    /**
     * Grace window in findLine: if no line matched within the last 2000 ms, getLineIndex still
     * reports the previous line.
     */
    private final long lineHoldMillis = 2000;

    /**
     * 滚动状态
     */
    private int scrollX;
    /**
     * scrollTo below is overridden without calling super, so the View's own scroll offset stays
     * unchanged and onDraw subtracts scrollY itself.
     */
    private int scrollY;
    private OverScroller scroller;
    /**
     * Extra overscroll allowance passed to overScrollBy in computeScroll.
     */
    private int overflowDistance;

    /**
     * Reused by measureLineHeight so that drawing allocates no Rect per word.
     */
    private Rect textBounds = new Rect();


    // 当前正在高亮的行是否是粗体字
    private boolean currentLineBold;

    // 进度跳转动画
    private boolean needSeekAnim;

    public SingleLinePlayLyricView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public SingleLinePlayLyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public SingleLinePlayLyricView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    /**
     * Reads the PlayerLyricView styleable. getDimension returns its fallback unchanged, so the
     * defaults 15, 10 and 4 are raw pixels, not sp or dp.
     */
    private void initAttributes(AttributeSet attrs, int defStyle) {

        initScroller();

        // Load attributes
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.PlayerLyricView, defStyle, 0);

        int normalLyricColor = a.getColor(R.styleable.PlayerLyricView_plv_normalTextColor, 0xFF888888);
        float normalLyricLineSize = a.getDimension(R.styleable.PlayerLyricView_plv_normalTextSize, 15);
        int playHighLightColor = a.getColor(R.styleable.PlayerLyricView_plv_playHighLightTextColor, 0xFFFF0000);
        int playLyricTextColor = a.getColor(R.styleable.PlayerLyricView_plv_playTextColor, 0xFFFFFFFF);
        float playLyricLineSize = a.getDimension(R.styleable.PlayerLyricView_plv_playTextSize, 15);
        lineSpace = a.getDimension(R.styleable.PlayerLyricView_plv_lineSpace, 10);
        subLineSpace = a.getDimension(R.styleable.PlayerLyricView_plv_subLineSpace, 4);
        maxLineLength = a.getInt(R.styleable.PlayerLyricView_plv_maxLineLength, 20);
        needSeekAnim = a.getBoolean(R.styleable.PlayerLyricView_plv_need_seek_anim, false);
        currentLineBold = a.getBoolean(R.styleable.PlayerLyricView_plv_is_current_line_bold, false);

        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();

        normalPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(normalLyricLineSize);
        normalPaint.setColor(normalLyricColor);

        playPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        playPaint.setColor(playLyricTextColor);
        playPaint.setTextSize(playLyricLineSize);
        playPaint.setTypeface(currentLineBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // Same size and typeface as playPaint, so the highlighted part of a word matches the
        // glyphs drawn by playPaint and the split at lineWidth * percent lines up.
        highlightPaint = new TextPaint();
        highlightPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
        highlightPaint.setColor(playHighLightColor);
        highlightPaint.setTextSize(playLyricLineSize);
        highlightPaint.setTypeface(currentLineBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    private void initScroller() {
        scroller = new OverScroller(getContext());
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        overflowDistance = configuration.getScaledOverflingDistance();
    }

    /**
     * lyricInfo must not be null. Line tops stay unset until the next onDraw, so an immediate
     * scrollToLine uses stale positions.
     */
    public void setLyric(LyricInfo lyricInfo) {
        this.lyricInfo = lyricInfo;
        lines = lyricInfo.lines;
        this.lyricInfo.setMaxLineLength(maxLineLength);
        invalidate();
    }


    /** Whether the words of the playing line light up as they are sung. */
    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
        invalidate();
    }

    /**
     * 显示模式
     *
     * @param state {@link #MODE_PLAY|#MODE_PREVIEW}
     */
    public void setState(int state) {
        this.state = state;
    }


    /**
     * 显示模式
     *
     * @return state {@link #MODE_PLAY|#MODE_PREVIEW}
     */
    public int getState() {
        return state;
    }


    /**
     * Whether to animate comes from the plv_need_seek_anim attribute.
     */
    public void scrollToLine(int lineIndex) {
        scrollToLine(lineIndex, needSeekAnim);
    }

    public void scrollToLine(int lineIndex, boolean smoothScroll) {
        // Indexes out of range are ignored, including the -1 that findLine returns when no line
        // matches.
        if (lines == null || lineIndex < 0 || lineIndex >= lines.size()) {
            return;
        }

        if (smoothScroll) {
            // The animated target adds highlightPaint's descent to the line top, while the instant
            // jump uses the bare top; for a top of 120 and a descent of 5, the first ends at 125
            // and the second at 120.
            int offset = (int) (lines.get(lineIndex).getTop() + highlightPaint.getFontMetrics().descent);
            // A 300 ms scroll from the current scrollY, stepped by computeScroll.
            scroller.startScroll(0, scrollY, 0, offset - scrollY, 300);
            invalidate();
        } else {
            scrollY = lines.get(lineIndex).getTop();
            invalidate();
        }
    }

    public void updatePlayTime(long time) {
        refreshPlayback(time);
    }

    /**
     * Passes -1, so the result is -1 only when no line holds the time and the 2000 ms hold has
     * also expired; inside the hold it returns currentLine.
     */
    public int getLineIndex(long time) {
        return findLine(time, -1);
    }

    private void refreshPlayback(long currentTime) {
        if (lyricInfo != null) {

            // With currentLine as the fallback, an unmatched time keeps the last line selected, so
            // gaps between lines and time after the last line do not clear it.
            int line = findLine(currentTime, currentLine);

            // Scrolls only when the line changes, so an animation is not restarted on every tick;
            // scrollToLine runs before currentLine is updated.
            if (currentLine != line) {
                scrollToLine(line);
                currentLine = line;
            }

            // Besides returning a value, getLinePercent writes each word's percentage. A redraw is
            // posted only for a value above 0, so a returned 0 or -1 posts none.
            float percent = getLinePercent(currentTime, currentLine);
            if (percent > 0) {
                postInvalidate();
            }

        }
    }

    /**
     * Linear scan in which the first line whose half-open range holds the time wins; a line
     * starting at 1000 with duration 2500 covers 1000 to 3499.
     */
    private int findLine(long currentTime, int defLineIndex) {
        if (lines != null) {
            int size = lines.size();

            for (int i = 0; i < size; i++) {
                LyricInfo.LyricLine line = lines.get(i);
                int end = line.startTime + line.duration;

                if (currentTime >= line.startTime && currentTime < end) {
                    defLineIndex = i;
                    // A match stamps the time that the 2000 ms hold is measured from.
                    lastLineTime = SystemClock.elapsedRealtime();
                    break;
                }
            }

            // Reached only when the caller passed -1 and no line matched.
            if (defLineIndex == -1) {
                if (SystemClock.elapsedRealtime() - lastLineTime < lineHoldMillis) {
                    defLineIndex = currentLine;
                }
            }
        }

        return defLineIndex;
    }

    /**
     * 获取每一句完成的百分比
     */
    private float getLinePercent(long currentTime, int lineIndex) {
        float percent = -1;
        if (lines == null || lines.size() <= lineIndex || (lineIndex < 0 || !highlightEnabled)) {
            return percent;
        }

        LyricInfo.LyricLine line = lines.get(lineIndex);
        if (line == null || line.getSubLines() == null || line.getSubLines().isEmpty()) {
            return percent;
        }

        int index = -1;
        for (LyricInfo.LyricWord sub : line.getSubLines()) {
            index++;
            float subPercent = sub.computePercent(currentTime);
            if (subPercent >= 0) {
                percent = subPercent;
                break;
            }
        }

        // If no word reports progress, every word falls into the i > index branch below and is
        // reset to -1; with three words, all three become -1.
        if (percent < 0) {
            index = -1;
        }

        for (int i = 0; i < line.getSubLines().size(); i++) {
            LyricInfo.LyricWord sub = line.getSubLines().get(i);
            // Earlier words are forced to full and later words to -1; the word found keeps
            // whatever computePercent left.
            if (i < index) {
                sub.setPercent(1);
            } else if (i > index) {
                sub.setPercent(-1);
            }
        }

        // Once the last line's end time is reached, every word is shown full and 1 is returned.
        if (lines.size() - 1 == lineIndex) { // 最后一句,当时间到了,play 动画立刻消失
            int baseTime = lines.get(lines.size() - 1).startTime;
            int end = baseTime + lines.get(lines.size() - 1).duration;
            if (currentTime >= end) {
                for (LyricInfo.LyricWord sub : line.getSubLines()) {
                    sub.setPercent(1);
                }
                return 1f;
            }
        }

        return percent;
    }

    /**
     * 刷新当前句子
     */
    public void refreshCurrentLine() {
        if (currentLine == -1 || lines == null || lines.size() - 1 < currentLine) {
            return;
        }

        LyricInfo.LyricLine line = lines.get(currentLine);
        // Calls LyricLine.refresh on the current line and posts a redraw.
        line.refresh();
        postInvalidate();
    }

    /**
     * 重置滚动状态
     */
    public void resetScroll() {
        // Must run before currentLine is cleared, or its -1 guard would skip the refresh.
        refreshCurrentLine();
        // Stops any running scroll so that computeScroll cannot move the view after the reset to
        // 0.
        scroller.abortAnimation();
        currentLine = -1;
        scrollX = 0;
        scrollY = 0;
        postInvalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // While the scroller is running, the fields are updated here directly; otherwise the
        // change goes through scrollTo.
        if (!scroller.isFinished()) {
            final int oldX = this.scrollX;
            final int oldY = this.scrollY;
            this.scrollX = scrollX;
            this.scrollY = scrollY;
            invalidate(); // So we draw again
            onScrollChanged(this.scrollX, this.scrollY, oldX, oldY);
        } else {
            scrollTo(scrollX, scrollY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // we rely on the fact the View.scrollBy calls scrollTo.
        if (scrollX != x || scrollY != y) {
            int oldX = scrollX;
            int oldY = scrollY;
            scrollX = x;
            scrollY = y;
            invalidate();
            onScrollChanged(scrollX, scrollY, oldX, oldY);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        // Works on this class's own fields, so scrollBy and scrollTo stay consistent with onDraw.
        scrollTo(scrollX + x, scrollY + y);
    }

    @Override
    public void computeScroll() {
        // Called by the framework during drawing. overScrollBy clamps the step and calls
        // onOverScrolled, whose invalidate keeps frames coming until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            int oldX = scrollX;
            int oldY = scrollY;
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            if (oldX != x || oldY != y) {
                final int range = getScrollRange();
                // The vertical limit is the view height plus the last line's recorded bottom, with
                // overflowDistance of overscroll allowed beyond it.
                overScrollBy(x - oldX, y - oldY, oldX, oldY, 0, range, 0, overflowDistance, false);
                onScrollChanged(scrollX, scrollY, oldX, oldY);
            }
        }
    }

    /**
     * Depends on getBottom values written by onDraw. With no lines the range is just viewHeight.
     */
    private int getScrollRange() {
        int range = 0;
        if (lines != null && lines.size() > 0) {
            final int size = lines.size();
            range = lines.get(size - 1).getBottom();
        }

        return viewHeight + range;
    }

    private float measureLineWidth(TextPaint paint, LyricInfo.LyricWord line) {
        return paint.measureText(line.getText());
    }

    private float measureLineHeight(TextPaint paint, LyricInfo.LyricWord line) {
        final String text = line.getText();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        // A word with no ink, such as blank text, takes the height of "j", so it still takes
        // vertical space.
        if (textBounds.height() == 0) {
            paint.getTextBounds("j", 0, "j".length(), textBounds);
        }
        return textBounds.height();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Layout runs in the same pass as painting: each line adds lineSpace, then each word adds
        // its height plus subLineSpace. With lineSpace 10, subLineSpace 4 and two words 20 px
        // high, a line starting at 0 ends at 58.
        if (lines != null) {
            TextPaint paint;
            int top = 0;

            for (int lineIndex = 0; lineIndex < lines.size(); lineIndex++) {
                LyricInfo.LyricLine mainLine = lines.get(lineIndex);
                // The recorded top is taken before lineSpace is added, so it includes the gap
                // above the line.
                mainLine.setTop(top);

                // The paint also drives measurement, so if playPaint and normalPaint differ in
                // size or weight, the layout below shifts when the playing line changes.
                if (lineIndex == currentLine && state == MODE_PLAY) {
                    paint = playPaint;
                } else {
                    paint = normalPaint;
                }

                top += lineSpace;

                List<LyricInfo.LyricWord> lineBeans = mainLine.getSubLines();
                for (int subIndex = 0; subIndex < lineBeans.size(); subIndex++) {
                    LyricInfo.LyricWord subLine = lineBeans.get(subIndex);
                    float lineWidth = measureLineWidth(paint, subLine);
                    float lineHeight = measureLineHeight(paint, subLine);


                    top += lineHeight + subLineSpace;
                    float lineLeft = (viewWidth - lineWidth) / 2.0F;
                    // Converts the running layout position to view coordinates by subtracting
                    // scrollY and the font's bottom metric.
                    float lineTop = top - scrollY - paint.getFontMetrics().bottom;


                    // Bounds are stored even for words skipped by the visibility check below.
                    subLine.setBounds(lineLeft, lineTop, lineWidth, lineHeight);

                    // Words above the top edge, or more than one word height below the view, are
                    // not drawn.
                    if (lineTop < 0 || lineTop > viewHeight + lineHeight) {
                        continue;
                    }


                    if (lineIndex == currentLine && state == MODE_PLAY) {
                        if (!highlightEnabled || mainLine.isHighlightDisabled()) {
                            subLine.draw(canvas, paint);
                        } else {
                            float per = subLine.getPercent();
                            // -1 marks a word not yet sung and is treated as 0. For a width of 200
                            // and a percent of 0.25, the first 50 px are highlighted.
                            if (per == -1) {
                                per = 0;
                            }
                            int left = (int) (lineWidth * per);
                            subLine.draw(canvas, playPaint, highlightPaint, left);
                        }
                    } else {
                        // This changes normalPaint itself and stays in effect; text measurement
                        // does not depend on alpha.
                        paint.setAlpha(0);
                        subLine.draw(canvas, paint);
                    }
                }

                // The bottom is what getScrollRange reads for the last line.
                mainLine.setBottom(top);
            }
        }
    }
}
