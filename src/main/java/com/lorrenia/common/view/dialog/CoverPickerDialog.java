package com.lorrenia.common.view.dialog;

import android.content.Context;

/**
 * The picture-source dialog ({@link ActionDialog}) for a cover.
 */
public class CoverPickerDialog extends ActionDialog {

    public interface Listener {
        void onTakePhoto();

        void onPickPhoto();

        void onCancel();

        void onDismiss();

        void onShow();
    }

    public CoverPickerDialog(Context context, String title, final Listener listener) {
        super(context, title, new ActionDialog.Listener() {
            @Override public void onTakePhoto() { listener.onTakePhoto(); }
            @Override public void onChooseAlbum() { listener.onPickPhoto(); }
            @Override public void onCancel() { listener.onCancel(); }
            @Override public void onDismiss() { listener.onDismiss(); }
            @Override public void onShow() { listener.onShow(); }
        });
    }
}
