package com.lorrenia.quasato.general.publish.view.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * A picture with a crop frame the user moves over it. The part inside the frame is the clip; a
 * CropImageTask cuts it off the main thread and hands the result back here.
 */
public class ClipImageLayout extends FrameLayout {

    public interface OnCropResultListener {
        void onCropResult(CropImageTask.CropResult result);
    }

    private final CropImageView cropImageView;
    private OnCropResultListener listener;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        cropImageView = new CropImageView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        cropImageView.setImageBitmap(bitmap);
    }

    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        cropImageView.setAspectRatio(aspectRatioX, aspectRatioY);
    }

    public void setOnCropResultListener(OnCropResultListener listener) {
        this.listener = listener;
    }

    /** The part of the picture inside the frame, at the picture's own resolution. */
    public Bitmap getClipBitmap() {
        return cropImageView.getCroppedImage(0, 0, CropImageView.RequestSizeOptions.NONE);
    }

    public void onCropResult(CropImageTask.CropResult result) {
        if (listener != null) {
            listener.onCropResult(result);
        }
    }
}
