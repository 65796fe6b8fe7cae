/*
 * Base class for dialogs hosted by an activity. show builds an AlertDialog, themed if
 * getStyleResId is non-zero, and shows it. It then fills the window from getLayoutResId or
 * createContentView, applies default window settings and lets the subclass adjust the window in
 * onWindowReady. Dismissing the dialog drops the activity reference, so setActivity must be called
 * again before a later show can do anything.
 */
package com.lorrenia.quasato.live.monitor.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.navbar.KeyboardUtils;

public abstract class AbstractDialog implements DialogInterface.OnDismissListener {

    /**
     * 弹出层
     */
    private AlertDialog dialog;

    /**
     * 承载的activity
     */
    private Activity activity;

    public AbstractDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * 设置承载activity
     *
     * @param activity 承载activity
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获得承载activity
     *
     * @return 承载activity
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 默认内容布局
     */
    public abstract int getLayoutResId();

    /**
     * 当窗口の装载完成，这里可以设置尺寸，位置等信息，也可以设置消失时间等
     *
     * @param window Dialog的window实例
     */
    public abstract void onWindowReady(Window window);

    /**
     * 创建弹出层主题
     */
    public int getStyleResId() {
        return 0;
    }

    public View createContentView() {
        return null;
    }

    /**
     * Does nothing when no activity is held or the activity is destroyed, since a dialog cannot be
     * shown on it.
     */
    public void show() {
        Activity activity = getActivity();
        if (null == activity) return;
        if (ActivityUtils.INSTANCE.isActivityDestroyed(activity)) return;

        int resId = getStyleResId();
        // A style id of 0 means the builder's default theme is used.
        dialog = 0 == resId ? new AlertDialog.Builder(activity).create() :
                new AlertDialog.Builder(activity, resId).create();
        if (dialog != null) {
            // The dialog is shown first so AlertDialog completes its own setup; the window content
            // set below then replaces its default layout.
            dialog.show();
        }
        AlertDialog dialogForListener = dialog;
        if (dialogForListener != null) {
            dialogForListener.setOnDismissListener(this);
        }
        AlertDialog dialogForCancelTouch = dialog;
        if (dialogForCancelTouch != null) {
            dialogForCancelTouch.setCanceledOnTouchOutside(isCanceledOnTouchOutside());
        }
        AlertDialog dialogForCancel = dialog;
        if (dialogForCancel != null) {
            dialogForCancel.setCancelable(isCancelable());
        }
        AlertDialog dialogForWindow = dialog;
        Window window;
        if (dialogForWindow != null) {
            window = dialogForWindow.getWindow();
        } else {
            window = null;
        }
        // With no window there is nothing to fill, so the dialog is dismissed at once.
        if (null == window) {
            dismissDialog();
        } else {
            // A positive layout id wins. With 0, the subclass must override createContentView,
            // whose default returns null.
            if (getLayoutResId() > 0) {
                window.setContentView(getLayoutResId());
            } else {
                window.setContentView(createContentView());
            }
            // Defaults are applied first and onWindowReady runs after them, so subclass settings
            // override the defaults; trackShow runs last.
            applyWindowParams(window);
            onWindowReady(window);
            trackShow();
        }
    }

    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    public boolean isCancelable() {
        return true;
    }

    /**
     * 这里可以设置默认的显示动画和背景
     * 也可以设置一些其它的属性
     *
     * @param window Dialog的window实例
     */
    public void applyWindowParams(Window window) {
        // A new LayoutParams replaces all of the window's current attributes, and the window then
        // sizes to its content.
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        //边界相对宽高
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        //居中显示
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        //动画
        window.setWindowAnimations(android.R.style.Animation_Dialog);
        //背景透明
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 弹出层显示后的处理
     */
    public void trackShow() {
        // Hides the soft keyboard of the host activity once the dialog is on screen.
        KeyboardUtils.INSTANCE.hideKeyboard(getActivity());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears both references after any dismissal, so isShowing then returns false and show
        // needs a new activity.
        Activity activity = getActivity();
        if (null != activity) {
            setActivity(null);
        }
        this.dialog = null;
    }

    /**
     * 移除当前弹出层
     */
    public final void dismissDialog() {
        // A dismissal while showing triggers onDismiss, which does the cleanup; otherwise the
        // activity is cleared here, so both paths end with no activity held.
        if (isShowing()) {
            AlertDialog alertDialog = dialog;
            if (null == alertDialog) throw new NullPointerException();
            alertDialog.dismiss();
        } else if (getActivity() != null) {
            setActivity(null);
        }
    }

    /**
     * 判断当前弹出层是否正在显示
     */
    public final boolean isShowing() {
        return null != dialog && dialog.isShowing();
    }
}
