/*
 * Blurs bitmaps loaded by Glide. transform first shrinks the source by the sampling factor into a
 * smaller ARGB_4444 bitmap, then blurs that copy and returns it as a pooled resource.
 * RenderScriptBlur does the blur when the radius is at most maxRenderScriptRadius and the device
 * runs KitKat or later. Otherwise, or when RenderScript throws, FastBlur does it.
 * updateDiskCacheKey folds radius and sampling into Glide's cache key, so each pair of values
 * caches its own output.
 */
package com.lorrenia.quasato.general.view.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.lorrenia.framework.utils.FastBlur;
import com.lorrenia.framework.utils.RenderScriptBlur;

import java.security.MessageDigest;

public class BlurTransformation implements Transformation<Bitmap> {

    /**
     * Radii above this value skip RenderScriptBlur and go straight to FastBlur.
     */
    private static int maxRenderScriptRadius = 25;
    private static int defaultSampling = 1;

    /**
     * Keeps the application context rather than the caller's, so the transformation does not hold
     * an Activity alive.
     */
    private Context appContext;
    private BitmapPool bitmapPool;
    private int radius;
    private int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this(context, Glide.get(context).getBitmapPool(), radius, sampling);
    }

    public BlurTransformation(Context context, BitmapPool pool, int radius, int sampling) {
        appContext = context.getApplicationContext();
        bitmapPool = pool;
        this.radius = radius;
        this.sampling = sampling;
    }


    @Override
    public Resource<Bitmap> transform(Context context, Resource<Bitmap> resource,
                                               int outWidth, int outHeight) {
        Bitmap source = resource.get();
        int width = source.getWidth();
        int height = source.getHeight();
        // This is integer division. sampling must be non-zero, since zero throws
        // ArithmeticException. Fractions are dropped, so a 401x300 source with sampling 4 gives a
        // 100x75 bitmap.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;
        Bitmap bitmap = bitmapPool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_4444);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_4444);
        }
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling makes the full-size source, drawn at the origin, fill
        // the smaller bitmap. The bitmap filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        if (radius > maxRenderScriptRadius) {
            bitmap = FastBlur.blur(bitmap, radius, true);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try {
                    bitmap = RenderScriptBlur.blur(appContext, bitmap, radius);
                } catch (RSRuntimeException e) {
                    bitmap = FastBlur.blur(bitmap, radius, true);
                }
            } else {
                bitmap = FastBlur.blur(bitmap, radius, true);
            }
        }
        // Wrapping the result with the pool lets Glide return the blurred bitmap to the pool when
        // the resource is released.
        return BitmapResource.obtain(bitmap, bitmapPool);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        String id = "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
        messageDigest.update(id.getBytes());

    }
}
