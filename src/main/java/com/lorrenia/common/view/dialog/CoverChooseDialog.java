package com.lorrenia.common.view.dialog;

import android.content.Context;

/**
 * The picture-source dialog ({@link ActionDialog}) for a cover, with the same callbacks.
 */
public class CoverChooseDialog extends ActionDialog {

    public interface ChooseListener {
        void onTakePhoto();

        void onChooseAlbum();

        void onCancel();

        void onDismiss();

        void onShow();
    }

    public CoverChooseDialog(Context context, String title, final ChooseListener listener) {
        super(context, title, new Listener() {
            @Override public void onTakePhoto() { listener.onTakePhoto(); }
            @Override public void onChooseAlbum() { listener.onChooseAlbum(); }
            @Override public void onCancel() { listener.onCancel(); }
            @Override public void onDismiss() { listener.onDismiss(); }
            @Override public void onShow() { listener.onShow(); }
        });
    }
}
