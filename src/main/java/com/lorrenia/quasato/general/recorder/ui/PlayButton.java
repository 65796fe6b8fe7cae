/*
 * Circular record button that draws itself from a ButtonStatus and a 0..100 progress. DOWNLOADING
 * shows a progress ring around a filled circle with a percentage, and START shows a full ring with
 * the start label. RUNNING and PAUSE show a ring around a rounded square whose size and corners
 * come from a 250 ms animation started in setStatus. drawRing eases progress increases by moving
 * animatedProgress one unit per frame. All shapes are sized from the smaller of the view's width
 * and height, read again in each onDraw, and sit in the top-left square of the view.
 */
package com.lorrenia.quasato.general.recorder.ui;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.quasato.general.R;

/**
 * 按钮状态机 DOWNLOAD(下载进度) START(开始录音) RUNNING(正在录音) PAUSE(暂停录音) FINISH(完成录音) DownLoad
 * -> Start -> Running -> Pause -> Running -> Finish
 *
 * @className PlayButton
 */
public class PlayButton extends View {
    private Context context;
    /**
     * True only for Tamil. The START label then uses compactTextSize, which is at most 10 sp.
     */
    private boolean useCompactLayout = false;

    /**
     * Size of the rounded square in RUNNING and PAUSE. Like cornerRadius, it is set only by the
     * setStatus animation and stays 0 until that runs.
     */
    float ringRectWidth;
    float ringRectHeight;
    private float cornerRadius;
    private float padding;

    /*进度(0-100)*/
    private int progress;

    private float textSize; // 文字尺寸
    private int textColor; // 文字颜色

    private float ringDownloadWidth; // 环宽度

    private float ringRecordWidth; // 录像进步中环宽度

    private float compactTextSize;

    /**
     * Ring stroke width in RUNNING and PAUSE. The setStatus animation moves it between
     * ringPauseWidth and ringRecordWidth.
     */
    private float ringProgressWidth; // 录像进步中环宽度

    private float ringPauseWidth; // 暂停时环宽度

    private int ringPreColor; // 环备用色
    private int ringProgressColor; // 环进度颜色

    private int buttonColor; // 按钮颜色

    private Paint paint;

    /**
     * View宽高中的较小值
     **/
    private float viewWidth;
    /**
     * View宽高中的较小值
     **/
    private float viewHeight;

    /**
     * Starts as DOWNLOADING and changes only through setStatus.
     */
    private ButtonStatus status; // 按钮状态

    //绘制动画的时候使用
    private int animatedProgress = 0;

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);

        this.context = context;
        paint = new Paint();
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        this.readAttributes(context, attrs);

        useCompactLayout = DeviceUtils.isTamilLanguage();
        if (useCompactLayout) {
            float tempTextSize = spToPx(10);
            compactTextSize = (textSize > tempTextSize) ? tempTextSize : textSize;
        }

        // Starting padding; the setStatus animation overwrites it on its first frame.
        padding = dpToPx(14);

        /**初始为下载状态**/
        status = ButtonStatus.DOWNLOADING;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PlayButton);

        ringDownloadWidth = typedArray.getDimension(R.styleable.PlayButton_playbutton_ringdownloadwidth, dpToPx(2));

        ringRecordWidth = typedArray.getDimension(R.styleable.PlayButton_playbutton_ringrecordwidth, dpToPx(4));

        ringProgressWidth = typedArray.getDimension(R.styleable.PlayButton_playbutton_ringrecordwidth, dpToPx(4));


        ringPauseWidth = typedArray.getDimension(R.styleable.PlayButton_playbutton_ringpausewidth, dpToPx(2));

        buttonColor = typedArray.getColor(R.styleable.PlayButton_playbutton_buttoncolor, 0xffff4572);

        ringPreColor = typedArray.getColor(R.styleable.PlayButton_playbutton_ringprecolor, 0x40ffffff);

        ringProgressColor = typedArray.getColor(R.styleable.PlayButton_playbutton_ringprogresscolor, 0xffff4572);

        textSize = typedArray.getDimension(R.styleable.PlayButton_playbutton_textsize, spToPx(14));

        textColor = typedArray.getColor(R.styleable.PlayButton_playbutton_textcolor, 0xffffffff);

        progress = typedArray.getColor(R.styleable.PlayButton_playbutton_progress, 0);

        // Recycling hands the TypedArray back to the framework, so it must come after the last
        // read.
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both fields hold the smaller side, so the drawing is always a square.
        viewWidth = getWidth() > getHeight() ? getHeight() : getWidth();
        viewHeight = getHeight() > getWidth() ? getWidth() : getHeight();
        paint.setAntiAlias(true); // 消除锯齿

        // FINISH has no case, so nothing is drawn in that state.
        switch (status) {
            case DOWNLOADING:
                drawRing(canvas);
                drawBackground(canvas);
                drawText(canvas);
                break;
            case START:
                // START always shows a full ring. Setting progress to 0 here also makes drawRing
                // snap animatedProgress back to 0.
                progress = 0;
                drawRing(canvas);
                drawBackground(canvas);
                drawText(canvas);
                break;
            case RUNNING:
                drawRing(canvas);
                drawBackground(canvas);
                break;
            case PAUSE:
                drawRing(canvas);
                drawBackground(canvas);
                break;
        }
    }

    /**
     * 描述：绘制文本
     */
    private void drawText(Canvas canvas) {
        // Text is drawn only in DOWNLOADING and START; any other state would get an empty string.
        paint.setTextSize(textSize);
        String text = "";
        // 下载状态显示百分比, 开始状态显示文字
        if (status == ButtonStatus.DOWNLOADING) {
            text = progress + context.getString(R.string.percent);
        } else if (status == ButtonStatus.START) {
            text = context.getString(R.string.recording_select_start_btn);

            if (useCompactLayout) {
                paint.setTextSize(compactTextSize);
            }
        }
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontTotalHeight = fontMetrics.top - fontMetrics.bottom;
        // Places the baseline so that the box from top to bottom is centered: offY = h/2 - (top +
        // bottom)/2. With h 100, top -30 and bottom 8 this gives 50 + 11 = 61.
        int offY = (int) (viewHeight / 2 - fontTotalHeight / 2 - fontMetrics.bottom);
        canvas.drawText(text, viewWidth / 2, offY, paint);
    }

    private void drawBackground(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(buttonColor);
        if (status == ButtonStatus.DOWNLOADING) {
            // The radius leaves room for the ring width plus a 2 dp gap inside the half width.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2 - ringDownloadWidth) - dpToPx(2), paint);
        } else if (status == ButtonStatus.START) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, (viewWidth / 2 - ringDownloadWidth) - dpToPx(2), paint);
        } else if (status == ButtonStatus.RUNNING) {
            // Centered rounded square, ringRectWidth by ringRectHeight with cornerRadius corners.
            // The animation sets all three.
            RectF rectF = new RectF(viewWidth / 2 - ringRectWidth / 2, viewHeight / 2 - ringRectHeight / 2, viewWidth / 2 + ringRectWidth / 2, viewHeight / 2 + ringRectHeight / 2);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        } else if (status == ButtonStatus.PAUSE) {
            RectF rectF = new RectF(viewWidth / 2 - ringRectWidth / 2, viewHeight / 2 - ringRectHeight / 2, viewWidth / 2 + ringRectWidth / 2, viewHeight / 2 + ringRectHeight / 2);
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * 描述：绘制圆圈
     */
    private void drawRing(Canvas canvas) {
       /*  空心圆
        * 先画底色圆环 再画进度圆弧
        * */
        float ringWidth = 0;

        if (status == ButtonStatus.DOWNLOADING || status == ButtonStatus.START) {
            ringWidth = ringDownloadWidth;
        } else if (status == ButtonStatus.RUNNING || status == ButtonStatus.PAUSE){
            ringWidth = ringProgressWidth;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ringWidth);
        paint.setColor(ringPreColor);
        // The stroke is centered on the oval, so with the default 2 dp inset a 4 dp ring just
        // reaches the view's edge.
        RectF oval = new RectF(ringDownloadWidth, ringDownloadWidth, viewWidth - ringDownloadWidth, viewHeight - ringDownloadWidth); // 内圈区域
        canvas.drawArc(oval, -90, 360, false, paint); // 先画一个圆圈
        paint.setColor(ringProgressColor);

        //避免progress变动的时候绘制突兀
        if (animatedProgress < progress) {
            animatedProgress = animatedProgress + 1;
        } else if (animatedProgress > progress) {
            animatedProgress = progress;
        }

        if (status == ButtonStatus.START) {
            //开始的时候需要绘制完整的360度
            canvas.drawArc(oval, -90, 360, false, paint);
        } else {
            // 3.6 degrees per unit, so 100 sweeps the full 360, starting at the top (-90 degrees).
            canvas.drawArc(oval, -90, 3.6f * animatedProgress, false, paint);
        }

        // Keeps asking for frames until the arc catches up with progress.
        if (animatedProgress < progress) {
            postInvalidateOnAnimation();
        }

    }

    protected int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 dp at density 2.75 is 38.5,
        // which gives 39.
        return (int) (dp * density + 0.5f);
    }

    protected int spToPx(float sp) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are ignored, not clamped.
        if (progress < 0 || progress > 100) {
            return;
        }
        // Only a change schedules a redraw.
        if (this.progress != progress) {
            this.progress = progress;
            postInvalidateOnAnimation();
        }
    }

    public void setStatus(ButtonStatus status) {
        // Setting the current status again does nothing, so a running animation is not restarted.
        if (this.status == status) {
            return;
        }
        this.status = status;
        if (status == ButtonStatus.PAUSE || status == ButtonStatus.RUNNING) {
            float oradius = 0;
            float fradius = 0;
            float opadding = 0;
            float fpadding = 0;
            float orwidth = 0;
            float frwidth = 0;
            if (status == ButtonStatus.PAUSE) {
                oradius = dpToPx(6);
                // PAUSE animates from a square with 6 dp corners to corners near the half width,
                // which looks almost like a circle. Its padding shrinks at the same time, so the
                // shape grows. RUNNING runs the same values in reverse. These end values use
                // viewWidth from the last onDraw, which is 0 before the first draw.
                fradius = viewWidth / 2 - ringPauseWidth - dpToPx(2);
                opadding = dpToPx(14);
                fpadding = dpToPx(1);
                orwidth = ringRecordWidth;
                frwidth = ringPauseWidth;
            } else if (status == ButtonStatus.RUNNING) {
                oradius = viewWidth / 2 - ringRecordWidth - dpToPx(2);
                fradius = dpToPx(6);
                opadding = dpToPx(1);
                fpadding = dpToPx(14);
                orwidth = ringPauseWidth;
                frwidth = ringRecordWidth;
            }
            PropertyValuesHolder radiusHolder = PropertyValuesHolder.ofFloat("radius", oradius, fradius);
            PropertyValuesHolder paddingHolder = PropertyValuesHolder.ofFloat("padding", opadding, fpadding);
            PropertyValuesHolder rwidthHolder = PropertyValuesHolder.ofFloat("ringWidth", orwidth, frwidth);
            ValueAnimator ani = ValueAnimator.ofPropertyValuesHolder(radiusHolder, paddingHolder, rwidthHolder).setDuration(250);
            ani.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    cornerRadius = (float) animation.getAnimatedValue("radius");
                    padding = (float) animation.getAnimatedValue("padding");
                    ringProgressWidth = (float) animation.getAnimatedValue("ringWidth");
                    // Example: viewWidth 200, ringRecordWidth 8 and padding 28 give 200 - 72 = 128
                    // px per side.
                    ringRectWidth = viewWidth - (ringRecordWidth + padding) * 2;
                    ringRectHeight = ringRectWidth;
                    invalidate();
                }
            });
            ani.start();
        } else {
            // Other statuses only redraw. cornerRadius and the square size keep their last
            // animated values.
            invalidate();
        }
    }

    public ButtonStatus getStatus() {
        return status;
    }

    /**
     * setStatus accepts any change between these values; the order in the comment below is not
     * enforced here.
     */
    public enum ButtonStatus {
        DOWNLOADING, START, RUNNING, PAUSE, FINISH, // DownLoad -> Start
        // -> Running ->
        // Pause ->
        // Running ->
        // Finish
    }
}
