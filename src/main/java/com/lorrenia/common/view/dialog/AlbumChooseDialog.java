package com.lorrenia.common.view.dialog;

import android.content.Context;

/**
 * The picture-source dialog ({@link ActionDialog}), made once and shown with {@link #show()}.
 */
public class AlbumChooseDialog extends ActionDialog {

    public interface OnChooseListener {
        void onTakePhoto();

        void onChooseFromAlbum();

        void onCancel();

        void onDismiss();

        void onShow();
    }

    public AlbumChooseDialog(Context context, String title, boolean showNow, final OnChooseListener listener) {
        super(context, title, new Listener() {
            @Override public void onOption1() { listener.onTakePhoto(); }
            @Override public void onOption2() { listener.onChooseFromAlbum(); }
            @Override public void onOption3() { listener.onCancel(); }
            @Override public void onOption4() { listener.onDismiss(); }
            @Override public void onOption5() { listener.onShow(); }
        }, showNow);
    }
}
