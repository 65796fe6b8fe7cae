package com.lorrenia.quasato.general.publish.view.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Sizing and saving of cropped pictures.
 */
final class CropImageUtils {

    private CropImageUtils() {
    }

    /**
     * Brings the bitmap to the requested size: RESIZE_EXACT stretches to it, RESIZE_FIT scales to
     * fit inside it, RESIZE_INSIDE only scales down; NONE, SAMPLING or no size keep the bitmap.
     */
    static Bitmap resizeBitmap(Bitmap bitmap, int reqWidth, int reqHeight, CropImageView.RequestSizeOptions options) {
        if (bitmap == null || reqWidth <= 0 || reqHeight <= 0 || options == null
                || options == CropImageView.RequestSizeOptions.NONE || options == CropImageView.RequestSizeOptions.SAMPLING) {
            return bitmap;
        }
        if (options == CropImageView.RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        float scale = Math.min((float) reqWidth / bitmap.getWidth(), (float) reqHeight / bitmap.getHeight());
        if (options == CropImageView.RequestSizeOptions.RESIZE_INSIDE && scale >= 1f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    static void writeBitmapToUri(Context context, Bitmap bitmap, Uri uri, Bitmap.CompressFormat format, int quality)
            throws IOException {
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            if (out == null || !bitmap.compress(format, quality, out)) {
                throw new IOException("Cannot write the picture to " + uri);
            }
        }
    }
}
