package com.lorrenia.common.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.lorrenia.quasato.R;

/**
 * The picture-source dialog: a title, "Take photo" (option 1) and "Choose from album" (option 2).
 * Cancelling it is option 3, its going away option 4, its showing option 5. It shows as soon as
 * it is made.
 */
public class ActionDialog {

    public interface Listener {
        void onOption1();

        void onOption2();

        void onOption3();

        void onOption4();

        void onOption5();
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
                        listener.onOption1();
                    } else {
                        listener.onOption2();
                    }
                })
                .setNegativeButton(R.string.cancel, (d, which) -> d.cancel())
                .setOnCancelListener(d -> listener.onOption3())
                .create();
        dialog.setOnDismissListener(d -> listener.onOption4());
        dialog.setOnShowListener(d -> listener.onOption5());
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
