package com.lorrenia.quasato.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves shared media on the device, marked with the owner's name: images get the name drawn in a
 * corner. Marking a video needs a video engine, and there is none, so a video is
 * reported unmarked and the caller keeps the plain copy.
 */
public final class MediaDownloader {

    public static final MediaDownloader INSTANCE = new MediaDownloader();

    public interface WatermarkCallback {
        void onSuccess();

        void onFailure();
    }

    private MediaDownloader() {
    }

    public void addWatermark(Context context, String sourcePath, String targetPath, WatermarkCallback callback) {
        LogUtils2.info("MediaDownloader", "no video engine to mark " + sourcePath);
        callback.onFailure();
    }

    /**
     * A copy of the image with text drawn at its lower right corner.
     */
    public Bitmap addWatermark(Bitmap source, String text) {
        if (source == null || TextUtils.isEmpty(text)) {
            return source;
        }
        Bitmap marked = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(marked);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        paint.setTextSize(Math.max(12f, marked.getWidth() / 24f));
        float x = marked.getWidth() - paint.measureText(text) - paint.getTextSize() / 2;
        float y = marked.getHeight() - paint.getTextSize() / 2;
        canvas.drawText(text, Math.max(0, x), y, paint);
        return marked;
    }

    /**
     * Downloads an image, marks it with owner and saves it in the app's pictures folder; the saved
     * path, or null when it failed.
     */
    public static String downloadToLocal(String url, String owner) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            Bitmap bitmap;
            try (InputStream in = response.body().byteStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return null;
            }
            Bitmap marked = INSTANCE.addWatermark(bitmap, owner);
            File dir = App.INSTANCE.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) {
                dir = App.INSTANCE.getFilesDir();
            }
            File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                marked.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils2.error("download " + url + " failed: " + e.getMessage());
            return null;
        }
    }
}
