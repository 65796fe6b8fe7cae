package com.lorrenia.photoalbum.internal.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Shows a picture through a matrix: a base placement chosen by the display type (whole picture
 * fitted to the view, or only shrunk when bigger, or as it is, always centred), and on top of it
 * the user's zoom and pan, which never leave a gap at the edge of a picture larger than the view.
 */
public class ImageViewDisplay extends AppCompatImageView {

    public enum DisplayType {
        /** The picture at its own size, centred. */
        NONE,
        /** The whole picture as large as the view allows. */
        FIT_TO_SCREEN,
        /** Shrunk to fit when bigger than the view, else at its own size. */
        FIT_IF_BIGGER
    }

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] values = new float[9];
    private final RectF bounds = new RectF();
    private DisplayType displayType = DisplayType.FIT_IF_BIGGER;

    public ImageViewDisplay(Context context) {
        this(context, null);
    }

    public ImageViewDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
        resetDisplay();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetDisplay();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetDisplay();
    }

    /** Back to the base placement, without zoom or pan. */
    public void resetDisplay() {
        Drawable drawable = getDrawable();
        suppMatrix.reset();
        baseMatrix.reset();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            applyMatrix();
            return;
        }
        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();
        float fit = Math.min(viewWidth / width, viewHeight / height);
        float scale;
        if (displayType == DisplayType.FIT_TO_SCREEN) {
            scale = fit;
        } else if (displayType == DisplayType.FIT_IF_BIGGER) {
            scale = Math.min(1f, fit);
        } else {
            scale = 1f;
        }
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - width * scale) / 2f, (viewHeight - height * scale) / 2f);
        applyMatrix();
    }

    /** The user's zoom over the base placement (1: none). */
    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    protected void postScale(float scale, float centerX, float centerY) {
        suppMatrix.postScale(scale, scale, centerX, centerY);
        applyMatrix();
    }

    protected void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            displayMatrix.set(baseMatrix);
            displayMatrix.postConcat(suppMatrix);
            bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            displayMatrix.mapRect(bounds);
            float dx = edgeShift(bounds.left, bounds.right, getWidth());
            float dy = edgeShift(bounds.top, bounds.bottom, getHeight());
            if (dx != 0 || dy != 0) {
                suppMatrix.postTranslate(dx, dy);
                displayMatrix.postTranslate(dx, dy);
            }
        } else {
            displayMatrix.reset();
        }
        setImageMatrix(displayMatrix);
    }

    /** How far to move a side so that no gap shows at an edge (or the picture stays centred). */
    private static float edgeShift(float start, float end, int size) {
        float length = end - start;
        if (length <= size) {
            return (size - length) / 2f - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }
}
