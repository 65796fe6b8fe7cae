package com.lorrenia.quasato.purchase.dialog

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import com.lorrenia.quasato.purchase.R

/** The dialogs of paying. */
object PurchaseDialogHelper {

    /** Tells that a paid purchase was not credited yet, and offers to ask the server again. */
    @JvmStatic
    fun createRetryDialog(context: Context, onRetry: DialogInterface.OnClickListener,
                          onCancel: DialogInterface.OnClickListener): AlertDialog =
            AlertDialog.Builder(context)
                    .setMessage(R.string.purchase_recharge_retry)
                    .setPositiveButton(R.string.purchase_retry, onRetry)
                    .setNegativeButton(android.R.string.cancel, onCancel)
                    .create()
}
