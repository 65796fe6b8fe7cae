package com.lorrenia.common.view.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops an avatar to a circle of the target size, with a ring of the given colour and width (none
 * when the width is 0).
 */
public class AvatarTransformation extends BitmapTransformation {

    private static final String ID = "com.lorrenia.common.view.avatar.AvatarTransformation";

    private final int borderColor;
    private final float borderWidth;

    public AvatarTransformation(int borderColor, float borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(outWidth, outHeight);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        float scale = Math.max((float) size / toTransform.getWidth(), (float) size / toTransform.getHeight());
        float dx = (size - toTransform.getWidth() * scale) / 2f;
        float dy = (size - toTransform.getHeight() * scale) / 2f;
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(dx, dy);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);
        if (borderWidth > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setColor(borderColor);
            ring.setStrokeWidth(borderWidth);
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, ring);
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + borderColor + "/" + borderWidth).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AvatarTransformation && ((AvatarTransformation) o).borderColor == borderColor
                && ((AvatarTransformation) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + borderColor * 17 + Float.floatToIntBits(borderWidth);
    }
}
