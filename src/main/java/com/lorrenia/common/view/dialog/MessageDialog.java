package com.lorrenia.common.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.lorrenia.quasato.R;

/**
 * A message with an icon, a title, and "OK" and "Cancel" buttons that tell the listener.
 */
public class MessageDialog extends DialogFragment {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private String title;
    private String message;
    private int icon;
    private Listener listener;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(R.string.cancel, (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                });
        if (icon != 0) {
            builder.setIcon(icon);
        }
        return builder.create();
    }
}
