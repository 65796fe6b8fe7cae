package com.lorrenia.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.lorrenia.quasato.R;

/**
 * The picture-source dialog: a title, "Take photo" and "Choose from album". The listener also
 * hears when it is cancelled, dismissed and shown. It shows as soon as it is made.
 */
public class ActionDialog {

    public interface Listener {
        void onTakePhoto();

        void onChooseAlbum();

        void onCancel();

        void onDismiss();

        void onShow();
    }

    private final AlertDialog dialog;

    public ActionDialog(Context context, String title, Listener listener) {
        this(context, title, listener, true);
    }

    protected ActionDialog(Context context, String title, final Listener listener, boolean showNow) {
        String[] items = {context.getString(R.string.action_dialog_take_photo),
                context.getString(R.string.action_dialog_choose_album)};
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (d, which) -> {
                    if (which == 0) {
                        listener.onTakePhoto();
                    } else {
                        listener.onChooseAlbum();
                    }
                })
                .setNegativeButton(R.string.cancel, (d, which) -> d.cancel())
                .setOnCancelListener(d -> listener.onCancel())
                .create();
        dialog.setOnDismissListener(d -> listener.onDismiss());
        dialog.setOnShowListener(d -> listener.onShow());
        if (showNow) {
            show();
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
