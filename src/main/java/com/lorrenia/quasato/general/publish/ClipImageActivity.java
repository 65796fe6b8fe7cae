package com.lorrenia.quasato.general.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.lorrenia.quasato.general.R;
import com.lorrenia.quasato.general.publish.view.cropimage.ClipImageLayout;
import com.lorrenia.quasato.general.publish.view.cropimage.CropImageTask;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's crop screen for pictures (room covers, album photos): started through the cropper's
 * CropImage builder with the picture and the options, it answers as CropImage describes, with
 * the cropped picture written as a JPEG to the cache folder.
 */
public class ClipImageActivity extends Activity implements CropImageTask.CropTaskCallback {

    private static final int MAX_SIDE = 2048;

    private ClipImageLayout clipImageLayout;
    private Uri source;
    private CropImageOptions options;
    private boolean cropping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        source = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        options = getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) {
            options = new CropImageOptions();
        }
        clipImageLayout = findViewById(R.id.clip_image_layout);
        if (options.fixAspectRatio) {
            clipImageLayout.setAspectRatio(options.aspectRatioX, options.aspectRatioY);
        }
        clipImageLayout.setOnCropResultListener(this::answer);
        findViewById(R.id.clip_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.clip_ok).setOnClickListener(v -> crop());
        try {
            clipImageLayout.setImageBitmap(load(source));
        } catch (IOException | RuntimeException e) {
            answerError(e);
        }
    }

    /** Decodes the picture, sampled down so that no side exceeds MAX_SIDE. */
    private Bitmap load(Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("No picture to crop");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_SIDE) {
            decode.inSampleSize *= 2;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, decode);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }
            return bitmap;
        }
    }

    private void crop() {
        if (cropping) {
            return;
        }
        try {
            File out = File.createTempFile("cropped", ".jpg", getCacheDir());
            new CropImageTask(clipImageLayout, options.outputRequestWidth, options.outputRequestHeight,
                    options.outputRequestSizeOptions, Uri.fromFile(out), Bitmap.CompressFormat.JPEG,
                    options.outputCompressQuality, this).execute();
        } catch (IOException e) {
            answerError(e);
        }
    }

    private void answer(CropImageTask.CropResult result) {
        if (result.error != null || result.uri == null) {
            answerError(result.error != null ? result.error : new IOException("Nothing was cropped"));
            return;
        }
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(source, result.uri, null));
        setResult(RESULT_OK, data);
        finish();
    }

    private void answerError(Exception e) {
        Intent data = new Intent();
        data.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(source, null, e));
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        finish();
    }

    @Override
    public void onCropStarted() {
        cropping = true;
    }

    @Override
    public void onCropFinished() {
        cropping = false;
    }
}
