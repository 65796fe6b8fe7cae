/*
 * Builds and shows an AlertDialog on the held Activity. Subclasses supply the content view or
 * layout, the theme, the cancel flags and the window setup through overridable hooks. show()
 * creates the dialog, registers this object as its dismiss listener, sets the content, then calls
 * initWindow, setupWindow and onShown in that order. Any dismissal, by the user or through
 * dismiss(), drops the Activity reference, so a later show() does nothing until setActivity is
 * called again.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;

public abstract class ActivityDialog implements DialogInterface.OnDismissListener {

    public ActivityDialog(Activity activity) {
        this.activity = activity;
    }

    private Activity activity;

    public abstract int getLayoutResId();

    public abstract void setupWindow(Window window);

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getStyleResId() {
        return 0;
    }

    private AlertDialog dialog;

    /**
     * Does nothing when no Activity is held or the Activity is destroyed. A style of 0 uses the
     * builder's default theme.
     */
    public final void show() {
        Activity activity = getActivity();
        if(activity != null && !ActivityUtils.Companion.isActivityDestroyed(activity)) {
            int styleResId = getStyleResId();
            dialog = styleResId == 0 ? new AlertDialog.Builder(activity).create()
                    : new AlertDialog.Builder(activity, styleResId).create();
            if(dialog != null) {
                dialog.show();
            }
            if(dialog != null) {
                dialog.setOnDismissListener(this);
            }
            if(dialog != null) {
                dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
            }
            if(dialog != null) {
                dialog.setCancelable(isCancelable());
            }
            // A null window ends the show through dismiss(), which also releases the Activity.
            Window window = dialog != null ? dialog.getWindow() : null;
            if(window == null) {
                dismiss();
                return;
            }

            // The content is set only after show(), since AlertDialog installs its own layout when
            // first shown and would otherwise replace it.
            LayoutInflater inflater = window.getLayoutInflater();
            View contentView = createContentView(inflater);
            // A view from createContentView wins; only a null result falls back to getLayoutResId.
            if(contentView != null) {
                window.setContentView(contentView);
            } else {
                window.setContentView(getLayoutResId());
            }

            initWindow(window);
            setupWindow(window);
            onShown();
        }
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public boolean isCancelable() {
        return true;
    }

    public void onShown() {
        KeyboardUtils.INSTANCE.hideKeyboard(getActivity());
    }

    public abstract View createContentView(LayoutInflater inflater);

    public abstract void initWindow(Window window);

    /**
     * Runs for every dismissal because show() registers this object as the listener. Clearing both
     * references means the object no longer holds the Activity afterwards.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        Activity activity = getActivity();
        if(activity != null) {
            setActivity(null);
        }
        this.dialog = null;
    }

    /**
     * While the dialog is showing, dismissing it reaches onDismiss, which clears the Activity.
     * Otherwise the Activity is cleared here directly and the dialog field is left as it is.
     */
    public final void dismiss() {
        if(dialog != null) {
            if(dialog.isShowing()) {
                dialog.dismiss();
                return;
            }
        }

        Activity activity = getActivity();
        if(activity != null) {
            setActivity(null);
        }

    }

    public final boolean isShowing() {
        if(dialog != null) {
            if(dialog.isShowing()) {
                return true;
            }
        }

        return false;
    }
}
