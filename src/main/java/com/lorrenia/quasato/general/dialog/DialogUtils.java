package com.lorrenia.quasato.general.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

/**
 * Builds the app's plain dialogs. Each kind comes under the several names the app calls it by;
 * the create names return the dialog unshown, the show names show it too.
 * <ul>
 * <li>a message with one button: (context, title, message, button, listener);</li>
 * <li>a question with two buttons: (context, title, message, positive button, its listener,
 * negative button, its listener[, cancel listener]);</li>
 * <li>a view of the caller's: (context, view, cancelable[, cancel listener]);</li>
 * <li>a list to pick from: (context, title, items, listener[, cancel listener]).</li>
 * </ul>
 * An empty or null title leaves the dialog without one; a button without text is left out.
 */
public class DialogUtils {

    protected DialogUtils() {
    }

    public static AlertDialog create(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return build(context, title, message, positiveText, positiveListener, null, null, null);
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return build(context, title, message, positiveText, positiveListener, null, null, null);
    }

    public static AlertDialog createDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return build(context, title, message, positiveText, positiveListener, null, null, null);
    }

    public static AlertDialog createMessageDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return build(context, title, message, positiveText, positiveListener, null, null, null);
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return build(context, title, message, positiveText, positiveListener, null, null, null);
    }

    public static AlertDialog showAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return show(build(context, title, message, positiveText, positiveListener, null, null, null));
    }

    public static AlertDialog showDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return show(build(context, title, message, positiveText, positiveListener, null, null, null));
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return show(build(context, title, message, positiveText, positiveListener, null, null, null));
    }

    public static AlertDialog showSimpleConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return show(build(context, title, message, positiveText, positiveListener, null, null, null));
    }

    public static AlertDialog showSimpleDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener) {
        return show(build(context, title, message, positiveText, positiveListener, null, null, null));
    }

    public static AlertDialog create(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        return build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, null);
    }

    public static AlertDialog create(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener);
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        return build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, null);
    }

    public static AlertDialog createAlertDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener);
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        return build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, null);
    }

    public static AlertDialog createConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener);
    }

    public static AlertDialog createDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        return build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, null);
    }

    public static AlertDialog createDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener);
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        return show(build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, null));
    }

    public static AlertDialog showConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return show(build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener));
    }

    public static AlertDialog showSimpleConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        return show(build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, null));
    }

    public static AlertDialog showSimpleConfirmDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return show(build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener));
    }

    public static AlertDialog showDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener) {
        return show(build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, null));
    }

    public static AlertDialog showDialog(Context context, String title, String message, String positiveText, DialogInterface.OnClickListener positiveListener, String negativeText, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener) {
        return show(build(context, title, message, positiveText, positiveListener, negativeText, negativeListener, cancelListener));
    }

    public static AlertDialog createCustomDialog(Context context, View view, boolean cancelable) {
        return buildView(context, view, cancelable, null);
    }

    public static AlertDialog createCustomDialog(Context context, View view, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return buildView(context, view, cancelable, cancelListener);
    }

    public static AlertDialog createViewDialog(Context context, View view, boolean cancelable) {
        return buildView(context, view, cancelable, null);
    }

    public static AlertDialog createViewDialog(Context context, View view, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return buildView(context, view, cancelable, cancelListener);
    }

    public static AlertDialog createDialog(Context context, View view, boolean cancelable) {
        return buildView(context, view, cancelable, null);
    }

    public static AlertDialog createDialog(Context context, View view, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return buildView(context, view, cancelable, cancelListener);
    }

    public static AlertDialog showCustomDialog(Context context, View view, boolean cancelable) {
        return show(buildView(context, view, cancelable, null));
    }

    public static AlertDialog showCustomDialog(Context context, View view, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return show(buildView(context, view, cancelable, cancelListener));
    }

    public static AlertDialog showDialog(Context context, View view, boolean cancelable) {
        return show(buildView(context, view, cancelable, null));
    }

    public static AlertDialog showDialog(Context context, View view, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        return show(buildView(context, view, cancelable, cancelListener));
    }

    public static AlertDialog createListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        return buildList(context, title, items, listener, null);
    }

    public static AlertDialog createListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        return buildList(context, title, items, listener, cancelListener);
    }

    public static AlertDialog showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener) {
        return show(buildList(context, title, items, listener, null));
    }

    public static AlertDialog showListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        return show(buildList(context, title, items, listener, cancelListener));
    }

    private static AlertDialog build(Context context, String title, String message,
                                     String positiveText, DialogInterface.OnClickListener positiveListener,
                                     String negativeText, DialogInterface.OnClickListener negativeListener,
                                     DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            builder.setPositiveButton(positiveText, positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        return builder.create();
    }

    private static AlertDialog buildView(Context context, View view, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(view).setCancelable(cancelable);
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        return builder.create();
    }

    private static AlertDialog buildList(Context context, String title, String[] items,
                                         DialogInterface.OnClickListener listener,
                                         DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setItems(items, listener);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        return builder.create();
    }

    private static AlertDialog show(AlertDialog dialog) {
        dialog.show();
        return dialog;
    }
}
