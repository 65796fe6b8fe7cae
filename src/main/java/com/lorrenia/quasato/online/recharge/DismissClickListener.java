/*
 * Provides one shared click handler whose onClick does nothing, for dialog buttons that need no
 * extra action.
 */
package com.lorrenia.quasato.online.recharge;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
