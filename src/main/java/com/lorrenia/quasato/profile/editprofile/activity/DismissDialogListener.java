/*
 * Holds one shared click listener that closes the clicked dialog for any button, so callers need
 * no new object each time.
 */
package com.lorrenia.quasato.profile.editprofile.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    public static final DismissDialogListener instance = new DismissDialogListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
