package com.lorrenia.common.view.dialog;

import android.content.Context;

/**
 * The picture-source dialog ({@link ActionDialog}) for a cover.
 */
public class CoverPickerDialog extends ActionDialog {

    public interface Listener {
        void onTakePhoto();

        void onPickPhoto();

        void onOptionThree();

        void onOptionFour();

        void onOptionFive();
    }

    public CoverPickerDialog(Context context, String title, final Listener listener) {
        super(context, title, new ActionDialog.Listener() {
            @Override public void onTakePhoto() { listener.onTakePhoto(); }
            @Override public void onChooseAlbum() { listener.onPickPhoto(); }
            @Override public void onCancel() { listener.onOptionThree(); }
            @Override public void onDismiss() { listener.onOptionFour(); }
            @Override public void onShow() { listener.onOptionFive(); }
        });
    }
}
