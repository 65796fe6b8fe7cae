package com.lorrenia.common.view.dialog;

import android.app.Activity;
import android.content.Context;

import com.lorrenia.framework.utils.PhotoPicker;

/**
 * The picture-source dialog ({@link ActionDialog}), shown as soon as it is made and again with {@link #show()}. Its
 * "Choose from album" opens the gallery (its result comes back to the activity with {@link PhotoPicker#REQUEST_ALBUM})
 * before it tells the listener; its "Take photo" is the listener's to do. The flag its caller passes does not keep
 * it from showing.
 */
public class AlbumChooseDialog extends ActionDialog {

    public interface OnChooseListener {
        void onTakePhoto();

        void onChooseFromAlbum();

        void onCancel();

        void onDismiss();

        void onShow();
    }

    public AlbumChooseDialog(Context context, String title, boolean flag, final OnChooseListener listener) {
        super(context, title, new Listener() {
            @Override public void onTakePhoto() { listener.onTakePhoto(); }
            @Override public void onChooseAlbum() {
                PhotoPicker.pickPhoto((Activity) context);
                listener.onChooseFromAlbum();
            }
            @Override public void onCancel() { listener.onCancel(); }
            @Override public void onDismiss() { listener.onDismiss(); }
            @Override public void onShow() { listener.onShow(); }
        }, true);
    }
}
