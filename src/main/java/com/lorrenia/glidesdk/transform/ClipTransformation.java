/*
 * Crops a fractional region of a Glide-loaded bitmap and scales it to the requested output size.
 * transform draws the clipped source region into a pooled or newly created ARGB_8888 bitmap of
 * outWidth by outHeight. updateDiskCacheKey makes the cache key depend on the clip rectangle, so
 * different clips are cached apart.
 */
package com.lorrenia.glidesdk.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class ClipTransformation extends BitmapTransformation {
    /**
     * Edges are fractions of the source width and height, normally in the range 0 to 1, not pixel
     * positions.
     */
    protected RectF clipRect;

    public ClipTransformation(Context context, float left, float top, float right, float bottom) {
        this(context, new RectF(left, top, right, bottom));
    }

    public ClipTransformation(Context context, RectF clip) {
        this.clipRect = clip;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        if (toTransform == null) {
            return null;
        }
        // A pooled bitmap of the right size is reused when there is one; otherwise a new one is
        // allocated below.
        Bitmap result = pool.get(
                        outWidth, outHeight, Bitmap.Config.ARGB_8888);

        if (result == null) {
            result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);

        }

        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(toTransform,
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setShader(shader);

        paint.setAntiAlias(true);

        // clipRect holds fractions of the source size
        Rect src = new Rect((int) (toTransform.getWidth() * clipRect.left), (int) (toTransform.getHeight() * clipRect.top), (int) (toTransform.getWidth() * clipRect.right), (int) (toTransform.getHeight() * clipRect.bottom));
        // The whole output is the target, so the clipped region is stretched to fit: a 200x100
        // source with clip (0.25, 0, 0.75, 1) gives src (50, 0, 150, 100), and that 100x100 area
        // fills the full outWidth by outHeight.
        RectF dst = new RectF(0, 0,
                outWidth, outHeight);
        canvas.drawBitmap(toTransform, src, dst, paint);

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The class name plus the rectangle's hash form the key, so changing the clip normally
        // changes the cached entry.
        messageDigest.update((getClass().getName() + clipRect.hashCode()).getBytes());
    }
}
