/*
 * Draws a like bitmap centred in the view, with a filled circle and a stroked ring painted over it
 * at the same centre, and animates all three when the like status changes. Three ValueAnimators
 * write into shared fields (scale, ringRadius/ringAlpha, loopRadius/loopAlpha), and each update
 * calls invalidate so onDraw repaints from those fields. The animators are built lazily on the
 * first animated status change, from the view's size at that moment, and that step may also
 * replace the bitmap with a downscaled copy. A change without animation just sets scale to 1 or 0
 * and redraws.
 */
package com.lorrenia.quasato.view.animView;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.quasato.R;

public class HeartView extends AppCompatImageView implements HeartViewControl.LayoutConfigBuilderImpl {

    public enum LikeStatus {
        LIKE, UNLIKE
    }

    Bitmap bitmap;

    Paint fillPaint;
    Paint strokePaint;

    ValueAnimator ringAnimator;
    ValueAnimator loopAnimator;
    ValueAnimator scaleAnimator;

    int color;
    int ringRadius = 0;
    int loopRadius = 0;
    int loopAlpha = 0;
    int ringAlpha = 0;
    /**
     * Animated drawing state: the update listeners write these fields and drawBitmap and drawRings
     * read them; the alpha values are in Paint's 0..255 range.
     */
    float scale = 0;

    /**
     * Base length in ms: the ring runs all 400 ms, the loop runs 120 ms after a 280 ms delay, and
     * the scale runs 160 ms after a 240 ms delay, so all three end together at 400 ms.
     */
    int duration = 400;
    Matrix matrix;
    /**
     * The view starts unliked with scale 0, so the bitmap is drawn at zero size until a LIKE
     * status arrives.
     */
    LikeStatus status = LikeStatus.UNLIKE;


    public HeartView(Context context) {
        super(context);
        initAttributes(null, 0);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs, 0);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs, defStyle);
    }

    private void initAttributes(AttributeSet attrs, int defStyle) {
        // Index 1 of the HeartView styleable gives the colour for both paints and index 0 gives
        // the bitmap resource; each falls back to a default when the attribute is absent.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeartView, defStyle, 0);
        color = a.getColor(1, getResources().getColor(R.color.like_anim_color));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(color);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        // The 3 dp stroke width is converted to pixels for the current screen density.
        strokePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), 3.0F));

        int likeImgResource = a.getResourceId(0, R.drawable.icon_trend_like_red);
        // recycle must come after the last read from the TypedArray.
        a.recycle();

        matrix = new Matrix();
        // The bitmap is decoded at its natural size here; createAnimators may later shrink it to
        // fit the view.
        bitmap = BitmapFactory.decodeResource(getResources(), likeImgResource);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBitmap(canvas);
        drawRings(canvas);

    }

    private void drawBitmap(Canvas canvas) {
        Bitmap bmp = bitmap;
        // Centres the scaled bitmap: for example, a 100 px wide view and a 60 px bitmap at scale
        // 1.3 give dx = round((100 - 78) * 0.5) = 11.
        float dx = Math.round((getWidth() - bmp.getWidth() * scale) * 0.5f);
        float dy = Math.round((getHeight() - bmp.getHeight() * scale) * 0.5f);
        matrix.reset();
        // setScale replaces the matrix, and postTranslate then appends the move, so the bitmap is
        // scaled about its origin first and then shifted to the centre.
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        canvas.drawBitmap(bmp, matrix, null);
    }

    private void drawRings(Canvas canvas) {
        fillPaint.setAlpha(ringAlpha);
        // drawRings runs after drawBitmap, so both circles are painted over the bitmap; while
        // radius and alpha are still 0 before any animation, they show nothing.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, ringRadius, fillPaint);
        strokePaint.setAlpha(loopAlpha);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, loopRadius, strokePaint);
    }

    @Override
    public boolean isLiked() {
        return status == LikeStatus.LIKE;
    }

    @Override
    public void setStatus(LikeStatus status, boolean animation) {
        // A call with the status the view already has does nothing, so the animations are never
        // replayed for the same state.
        if (this.status != status) {
            this.status = status;
            if (animation) {
                // The animators are built once, from the size the view has at this call; a view
                // that has not been laid out yet passes 0 x 0.
                if (ringAnimator == null) {
                    createAnimators(getWidth(), getHeight());
                }

                // A Looper on the calling thread is required before any animator is started;
                // without one, the status still changes but nothing animates or redraws.
                if (Looper.myLooper() != null) {
                    if (status == LikeStatus.LIKE) {
                        if (ringAnimator != null) {
                            ringAnimator.start();
                        }
                        if (loopAnimator != null) {
                            loopAnimator.start();
                        }
                        if (scaleAnimator != null) {
                            scaleAnimator.start();
                        }
                    } else {
                        // reverse plays each animator backwards, so unliking makes the heart
                        // shrink and the circles collapse back toward their starting values.
                        if (ringAnimator != null) {
                            ringAnimator.reverse();
                        }
                        if (loopAnimator != null) {
                            loopAnimator.reverse();
                        }
                        if (scaleAnimator != null) {
                            scaleAnimator.reverse();
                        }
                    }
                }
            } else {
                if (status == LikeStatus.LIKE) {
                    // Without animation the bitmap jumps straight to full size or to zero size;
                    // the ring and loop fields are left as they are.
                    scale = 1;
                } else {
                    scale = 0;
                }
                invalidate();
            }
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void createAnimators(int w, int h) {
        float ratio = 1;
        // Shrinks the bitmap only when it is larger than the view and keeps its aspect ratio: a
        // 200x100 bitmap in a 100x100 view gives min(0.5, 1.0) = 0.5. For a 0 x 0 view the ratio
        // is 0, scaleBitmap returns null and the original bitmap is kept.
        if (bitmap.getWidth() > w || bitmap.getHeight() > h) {
            ratio = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        }
        Bitmap scaled = scaleBitmap(bitmap, ratio);
        if (scaled != null) {
            // scaleBitmap may already have recycled the old bitmap, so the field must switch to
            // the new copy before the next draw.
            bitmap = scaled;
        }


        //ring animation holder
        PropertyValuesHolder alphaValuesHolder = PropertyValuesHolder.ofInt("ringAlpha", 204, 255, 204, 0);
        // The filled circle grows from 0 to half the bitmap width while its alpha goes 204, 255,
        // 204 and then fades to 0.
        PropertyValuesHolder radiusValuesHolder = PropertyValuesHolder.ofInt("ringRadius", 0, bitmap.getWidth() / 2);
        ringAnimator = ValueAnimator.ofPropertyValuesHolder(radiusValuesHolder, alphaValuesHolder).setDuration(duration);
        ringAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Values are read back by holder name, so these strings must match the names given
                // to the PropertyValuesHolders.
                ringAlpha = (int) valueAnimator.getAnimatedValue("ringAlpha");
                ringRadius = (int) valueAnimator.getAnimatedValue("ringRadius");
                invalidate();
            }
        });


        //loop animation holder
        PropertyValuesHolder loopAlphaValuesHolder = PropertyValuesHolder.ofInt("loopAlpha", 0, 60, 80, 0);
        // The stroked ring expands from a quarter to half of the bitmap width while its alpha
        // rises to 80 and falls back to 0, late in the ring animation.
        PropertyValuesHolder loopRadiusValuesHolder = PropertyValuesHolder.ofInt("loopRadius", bitmap.getWidth() / 4, bitmap.getWidth() / 2);
        loopAnimator = ValueAnimator.ofPropertyValuesHolder(loopAlphaValuesHolder, loopRadiusValuesHolder).setDuration((long) (duration * 0.3));
        loopAnimator.setStartDelay((long) (duration * 0.7));
        loopAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                loopRadius = (int) valueAnimator.getAnimatedValue("loopRadius");
                loopAlpha = (int) valueAnimator.getAnimatedValue("loopAlpha");
                invalidate();
            }
        });


        //bitmap scaling animation holder
        PropertyValuesHolder scaleValuesHolder = PropertyValuesHolder.ofFloat("scaleX", 0, 1.3f, 1f);
        // The scale overshoots to 1.3 and settles at 1; the animator has no target, so "scaleX" is
        // only the key the listener reads back and not a view property.
        scaleAnimator = ValueAnimator.ofPropertyValuesHolder(scaleValuesHolder);
        scaleAnimator.setStartDelay((long) (duration * 0.6));
        scaleAnimator.setDuration((long) (duration * 0.4));
        // Linear timing spaces the three keyframes evenly: 1.3 is reached at 80 ms and 1 at 160 ms
        // into the 160 ms run.
        scaleAnimator.setInterpolator(new LinearInterpolator());
        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scale = (float) valueAnimator.getAnimatedValue("scaleX");
                invalidate();
            }
        });
    }

    /**
     * Returns a copy of origin scaled by ratio, or null when origin is null or empty or ratio is
     * not positive. When a different bitmap comes back, origin has been recycled and must not be
     * drawn again.
     */
    private Bitmap scaleBitmap(Bitmap origin, float ratio) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        if (width <= 0 || height <= 0 || ratio <= 0) {
            return null;
        }
        Bitmap newBM = null;
        Matrix matrix = new Matrix();
        matrix.preScale(ratio, ratio);
        newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        // createBitmap can return the source itself, for example when the matrix is the identity;
        // recycling it then would destroy the bitmap still in use.
        if (!newBM.equals(origin)) {
            origin.recycle();
        }

        return newBM;
    }
}
