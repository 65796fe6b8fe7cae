/*
 * Draws an optional badge bitmap over the bottom-right corner of a circular image view, on top of
 * whatever the parent class has already drawn.
 */
package com.lorrenia.quasato.online.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.lorrenia.framework.view.CircleImageView;

public final class CircleImageWithCertified extends CircleImageView {

    public final Bitmap getVIPMap() {
        return this.vipMap;
    }

    public final void setVIPMap(Bitmap value) {
        this.vipMap = value;
        // postInvalidate schedules a redraw and, unlike invalidate, may be called off the UI
        // thread; passing null removes the badge on the next draw.
        this.postInvalidate();
    }

    private Bitmap vipMap;
    private float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public CircleImageWithCertified(Context context) {
        this(context, (AttributeSet) null);
    }

    public CircleImageWithCertified(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageWithCertified(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    public final void init() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.vipMap != null) {
            // radius is half the badge's smaller side and only gates drawing so empty bitmaps are
            // skipped; e.g. a 30x24 badge gives 12 and is drawn at (90, 96) in a 120x120 view.
            this.radius = (float) (Math.min(vipMap.getHeight() / 2f, vipMap.getWidth() / 2f));
            if (this.radius > (float) 0 && canvas != null) {
                // badge sits in the bottom-right corner
                canvas.drawBitmap(this.vipMap, (float) (this.getWidth() - this.vipMap.getWidth()), (float) (this.getHeight() - this.vipMap.getHeight()), this.paint);
            }
        }

    }

}
