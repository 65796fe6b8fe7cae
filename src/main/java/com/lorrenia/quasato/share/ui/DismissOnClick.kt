/*
 * A shared MaterialDialog button callback whose only action is to dismiss the dialog that was
 * clicked.
 */
package com.lorrenia.quasato.share.ui

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

internal object DismissOnClick : MaterialDialog.SingleButtonCallback {
    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }
}
