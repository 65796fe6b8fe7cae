/*
 * Crops off the UI thread: the background step takes the clip bitmap from a weakly held
 * ClipImageLayout, resizes it with CropImageUtils, and either returns the bitmap or writes it to a
 * save URI and returns that URI. Any exception becomes an error result instead of escaping. On the
 * UI thread the result goes back to the layout's onCropResult. The optional callback hears
 * onCropStarted before the work and onCropFinished after delivery.
 */
package com.lorrenia.quasato.general.publish.view.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

public class CropImageTask extends AsyncTask<Void, Void, CropImageTask.CropResult>{
    private CropTaskCallback callback;
    /**
     * Weak so a pending task does not keep the layout alive; a cleared reference means there is
     * nowhere to deliver, and both cropInBackground and deliverResult handle that case.
     */
    private WeakReference<ClipImageLayout> clipLayoutRef;
    private Context context;
    private Uri sourceUri;
    private int reqWidth;
    private int reqHeight;
    private CropImageView.RequestSizeOptions options;

    public CropImageTask(ClipImageLayout clipImageLayout, int reqWidth, int reqHeight,
            CropImageView.RequestSizeOptions options, Uri saveUri,
            Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality,
            CropTaskCallback mBitmapCropTaskCallBack) {
        clipLayoutRef = new WeakReference<>(clipImageLayout);
        this.context = clipImageLayout.getContext();
        this.sourceUri = null;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.options = options;
        this.saveUri = saveUri;
        this.saveFormat = saveCompressFormat;
        this.saveQuality = saveCompressQuality;
        this.callback = mBitmapCropTaskCallBack;
    }

    /**
     * When null, the resized bitmap itself is returned; otherwise it is written here with
     * saveFormat and saveQuality and only the URI is returned.
     */
    private Uri saveUri;
    private Bitmap.CompressFormat saveFormat;
    private int saveQuality;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onCropStarted();
        }
    }

    @Override
    protected CropResult doInBackground(Void... params) {
        return cropInBackground(params);
    }

    @Override
    protected void onPostExecute(CropResult result) {
        deliverResult(result);
    }

    /**
     * Returns null when cancelled or the layout is gone, and also when a save URI is set but
     * resizing yields no bitmap; a null result still reaches deliverResult, which then only calls
     * onCropFinished.
     */
    protected CropResult cropInBackground(Void... params) {
        try {

            ClipImageLayout clipImageLayout = clipLayoutRef.get();
            if (isCancelled() || clipImageLayout == null) {
                return null;
            }
            Bitmap clipBitmap = clipImageLayout.getClipBitmap();
            if (clipBitmap == null)return new CropResult(new Exception("Crop bitmap is null"), false);
            Bitmap bitmap = CropImageUtils.resizeBitmap(clipBitmap, reqWidth, reqHeight, options);
            if (saveUri == null) {
                return new CropResult(bitmap, 1);
            } else if (bitmap != null) {
                CropImageUtils.writeBitmapToUri(context, bitmap, saveUri,
                        saveFormat, saveQuality);
                // The pixels are already written to saveUri and the result carries only the URI,
                // so the bitmap is freed here.
                bitmap.recycle();
                return new CropResult(saveUri, 1);
            }
            return null;

        } catch (Exception e) {
            // isSave is true whenever a save URI was set, whichever step threw.
            return new CropResult(e, saveUri != null);
        }
    }

    protected void deliverResult(CropResult result) {
        if (result != null) {
            boolean completeCalled = false;
            if (!isCancelled()) {
                ClipImageLayout clipImageLayout = clipLayoutRef.get();
                if (clipImageLayout != null) {
                    completeCalled = true;
                    clipImageLayout.onCropResult(result);
                }
            }
            // Nobody took the result, so free the bitmap here
            if (!completeCalled && result.bitmap != null) {
                result.bitmap.recycle();
            }
        }
        if (callback != null){
            callback.onCropFinished();
        }
    }

    /**
     * Exactly one of bitmap, uri or error is set, chosen by the constructor; isSave is true for
     * the URI form and for errors from a save run, and every result built in this file has
     * sampleSize 1.
     */
    public final static class CropResult {
        public final Bitmap bitmap;
        public final Uri uri;
        public final Exception error;
        public final boolean isSave;
        public final int sampleSize;

        CropResult(Bitmap bitmap, int sampleSize) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.isSave = false;
            this.sampleSize = sampleSize;
        }

        CropResult(Uri uri, int sampleSize) {
            this.bitmap = null;
            this.uri = uri;
            this.error = null;
            this.isSave = true;
            this.sampleSize = sampleSize;
        }

        CropResult(Exception error, boolean isSave) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.isSave = isSave;
            this.sampleSize = 1;
        }
    }

    public interface CropTaskCallback {
        void onCropStarted();
        void onCropFinished();
    }
}
