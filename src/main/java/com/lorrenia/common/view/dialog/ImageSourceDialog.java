package com.lorrenia.common.view.dialog;

import android.content.Context;

/**
 * The picture-source dialog ({@link ActionDialog}) with camera and gallery callbacks.
 */
public class ImageSourceDialog extends ActionDialog {

    public interface ImageSourceListener {
        void onCamera();

        void onGallery();

        void onCancel();

        void onDismiss();

        void onDelete();
    }

    public ImageSourceDialog(Context context, String title, final ImageSourceListener listener) {
        super(context, title, new Listener() {
            @Override public void onOption1() { listener.onCamera(); }
            @Override public void onOption2() { listener.onGallery(); }
            @Override public void onOption3() { listener.onCancel(); }
            @Override public void onOption4() { listener.onDismiss(); }
            @Override public void onOption5() { }
        });
    }
}
