package com.lorrenia.glidesdk.stringlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.request.FutureTarget;
import com.lorrenia.glidesdk.GlideImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads every image of the list and lays them side by side, each in an equal column, as one JPEG.
 */
public final class StringListFetcher implements DataFetcher<InputStream> {
    private final Context context;
    private final List<String> model;
    private final int width;
    private final int height;
    private final List<FutureTarget<Bitmap>> targets = new ArrayList<>();

    public StringListFetcher(Context context, List<String> model, int width, int height) {
        this.context = context;
        this.model = model;
        this.width = width;
        this.height = height;
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback<? super InputStream> callback) {
        int count = model.size();
        int columnWidth = width > 0 ? Math.max(1, width / count) : width;
        synchronized (targets) {
            for (String path : model) {
                targets.add(GlideImageLoader.with(context).asBitmap().load(path).submit(columnWidth, height));
            }
        }
        try {
            List<Bitmap> bitmaps = new ArrayList<>();
            for (FutureTarget<Bitmap> target : targets) {
                Bitmap bitmap = target.get();
                if (bitmap == null || bitmap.isRecycled()) {
                    throw new IllegalStateException("image bitmap is null or be recycled");
                }
                bitmaps.add(bitmap);
            }
            // Without a target size, each column keeps the first image's size.
            int outWidth = width > 0 ? width : bitmaps.get(0).getWidth() * count;
            int outHeight = height > 0 ? height : bitmaps.get(0).getHeight();
            Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            for (int i = 0; i < count; i++) {
                Bitmap bitmap = bitmaps.get(i);
                canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new Rect(outWidth * i / count, 0, outWidth * (i + 1) / count, outHeight), paint);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            result.compress(Bitmap.CompressFormat.JPEG, 90, out);
            result.recycle();
            callback.onDataReady(new ByteArrayInputStream(out.toByteArray()));
        } catch (Exception e) {
            callback.onLoadFailed(e);
        }
    }

    @Override
    public void cleanup() {
        synchronized (targets) {
            for (FutureTarget<Bitmap> target : targets) {
                GlideImageLoader.with(context).clear(target);
            }
            targets.clear();
        }
    }

    @Override
    public void cancel() {
        synchronized (targets) {
            for (FutureTarget<Bitmap> target : targets) {
                target.cancel(true);
            }
        }
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
