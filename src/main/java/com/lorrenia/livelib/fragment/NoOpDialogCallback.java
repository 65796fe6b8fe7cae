/*
 * Dialog button callback that does nothing. The start-live dialog uses it, so only auto-dismiss
 * reacts to the confirm press.
 */
package com.lorrenia.livelib.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class NoOpDialogCallback implements MaterialDialog.SingleButtonCallback {
    public static final NoOpDialogCallback INSTANCE = new NoOpDialogCallback();

    @Override
    public final void onClick(MaterialDialog dialog, DialogAction which) {
    }
}
