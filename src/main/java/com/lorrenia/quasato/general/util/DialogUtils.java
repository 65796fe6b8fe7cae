package com.lorrenia.quasato.general.util;

/**
 * The app's plain dialogs under this package's name; see
 * {@link com.lorrenia.quasato.general.dialog.DialogUtils}.
 */
public class DialogUtils extends com.lorrenia.quasato.general.dialog.DialogUtils {

    private DialogUtils() {
    }
}
