package com.lorrenia.common.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small modal dialog with a spinning progress, shown while the page waits for work to finish.
 * Its window is built on the first show, so a page may create it as a field before it has a context.
 * It is not shown for a finishing activity, and hiding it after its window went does not throw.
 */
public class LoadingDialog {

    private final Context context;
    private Dialog dialog;
    private boolean cancelable = true;

    public LoadingDialog(Context context) {
        this.context = context;
    }

    private boolean ownerAlive() {
        Context owner = context;
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return owner != null && (!(owner instanceof Activity) || !((Activity) owner).isFinishing());
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void show() {
        if (!ownerAlive() || isShowing()) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(context));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    /**
     * Shows the dialog, closed by a touch outside it only when cancelOnTouchOutside, by back when
     * cancelable; the listener hears every dismiss, a cancel too.
     */
    public void show(boolean cancelOnTouchOutside, boolean cancelable, DialogInterface.OnDismissListener listener) {
        this.cancelable = cancelable;
        show();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
            dialog.setOnDismissListener(listener);
        }
    }

    public void dismiss() {
        if (isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window went with its activity: nothing is shown any more
            }
        }
    }

    public void showDialog() {
        show();
    }

    public void showLoading() {
        show();
    }

    public void showLoading(boolean cancelable) {
        setCancelable(cancelable);
        show();
    }

    public void hideLoading() {
        dismiss();
    }

    public void dismissLoading() {
        dismiss();
    }

    public void hide() {
        dismiss();
    }
}
