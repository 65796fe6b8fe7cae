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
            @Override public void onTakePhoto() { listener.onCamera(); }
            @Override public void onChooseAlbum() { listener.onGallery(); }
            @Override public void onCancel() { listener.onCancel(); }
            @Override public void onDismiss() { listener.onDismiss(); }
            @Override public void onShow() { }
        });
    }
}
