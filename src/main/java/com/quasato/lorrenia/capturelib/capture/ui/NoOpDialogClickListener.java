/*
 * A shared do-nothing click listener, used for the discard dialog's cancel button so a click only
 * closes the dialog.
 */
package com.quasato.lorrenia.capturelib.capture.ui;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

    private NoOpDialogClickListener() {
    }
}
