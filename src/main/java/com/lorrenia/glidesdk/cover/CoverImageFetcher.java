/*
 * Produces one JPEG stream from two cover images for Glide. loadData requests both paths as
 * bitmaps at the target size, blocks until both arrive, draws the middle half of each side by side
 * onto a new bitmap, and encodes that bitmap. The two pending requests are kept in fields shared
 * with cancel and cleanup, so cancel can abort the blocking waits and cleanup can clear both once
 * Glide is done. Every failure inside loadData, including a cancelled or failed request, reaches
 * the callback through onLoadFailed rather than being thrown.
 */
package com.lorrenia.glidesdk.cover;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.request.FutureTarget;
import com.lorrenia.glidesdk.GlideImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class CoverImageFetcher implements DataFetcher<InputStream> {
    private Context context;
    private CoverModel model;
    private int width;
    private int height;
    /**
     * Both targets are set by loadData and stay null until it runs, which is why cancel and
     * cleanup check for null.
     */
    private FutureTarget<Bitmap> firstTarget;
    private FutureTarget<Bitmap> secondTarget;

    public CoverImageFetcher(
            Context context,
            CoverModel model,
            int width,
            int height) {
        this.context = context;
        this.model = model;
        this.width = width;
        this.height = height;
    }

    /**
     * 加载两张封面，各取中间一半左右拼接成一张 JPEG；
     * 两个加载请求会被保存，以便 {@link #cancel()} 取消
     */
    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        final String firstCoverPath = model.firstCoverPath;
        final String secondCoverPath = model.getSecondCoverPath();

        // Sizes are passed as (width, height) here and in createBitmap below. Keep the order the
        // same in all three places.
        final FutureTarget<Bitmap> firstFuture = GlideImageLoader.with(context)
                .asBitmap()
                .load(firstCoverPath)
                .submit(width, height);
        final FutureTarget<Bitmap> secondFuture = GlideImageLoader.with(context)
                .asBitmap()
                .load(secondCoverPath)
                .submit(width, height);

        this.firstTarget = firstFuture;
        this.secondTarget = secondFuture;

        try {
            // get blocks the calling thread until each bitmap is ready; cancel makes these calls
            // throw, and the exception ends up in the catch below.
            Bitmap first = firstFuture.get();
            Bitmap second = secondFuture.get();

            if (first == null || first.isRecycled() || second == null || second.isRecycled()) {
                throw new IllegalStateException("cover bitmap is null or be recycled");
            }

            // RGB_565 drops alpha, which the JPEG output cannot carry anyway.
            Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(finalBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // The source rectangle spans the second and third quarters of the image's width at
            // full height, e.g. a 400-wide bitmap gives x 100 to 300, and it is scaled into the
            // left half of the output, 0 to width/2.
            canvas.drawBitmap(first, new Rect(first.getWidth() / 4, 0, first.getWidth() * 3 / 4, first.getHeight()),
                    new RectF(0, 0, (float) width / 2, height), paint);
            canvas.drawBitmap(second, new Rect(second.getWidth() / 4, 0, second.getWidth() * 3 / 4, second.getHeight()),
                    new RectF((float) width / 2, 0, width, height), paint);

            if (finalBitmap != null && !finalBitmap.isRecycled()) {
                InputStream jpeg = encodeJpeg(finalBitmap);
                // The JPEG bytes are already copied into the stream, so the combined bitmap can be
                // recycled before the stream is delivered; the two source bitmaps stay with their
                // targets until cleanup clears them.
                finalBitmap.recycle();
                callback.onDataReady(jpeg);
            } else {
                throw new IllegalStateException("compressed cover bitmap is null or be recycled");
            }

        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    private InputStream encodeJpeg(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }

    /**
     * 释放两张封面的加载
     */
    @Override
    public void cleanup() {
        if (firstTarget != null) {
            GlideImageLoader.with(context).clear(firstTarget);
        }
        if (secondTarget != null) {
            GlideImageLoader.with(context).clear(secondTarget);
        }
    }

    /**
     * 取消两张封面的加载
     */
    @Override
    public void cancel() {
        if (firstTarget != null) {
            firstTarget.cancel(true);
        }
        if (secondTarget != null) {
            secondTarget.cancel(true);
        }
    }

    /**
     * 返回数据类型
     */
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }
}
