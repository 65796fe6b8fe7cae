/*
 * Shows toasts with the application context App.INSTANCE, picking CustomToast on API 25 and
 * otherwise an SmToast that ToastHook.hookIfSupported processes before show. Text and
 * string-resource variants come in short and long durations, plus one positioned variant, and the
 * short-named aliases at the end only delegate to them.
 */
package com.lorrenia.framework.utils;

import android.widget.Toast;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.toast.CustomToast;
import com.lorrenia.framework.utils.toast.SmToast;
import com.lorrenia.framework.utils.toast.ToastHook;

/**
 * Toast展示工具，API 25 上使用CustomToast
 */

public final class ToastUtilsKt {
    /**
     * 指定一个文本使用Toast展示
     *
     * @param msg 展示目标文本
     */
    public static final void showToast(String msg) {
        // API 25 uses CustomToast; every other level uses SmToast with ToastHook applied.
        if (isNougatMr1()) {
            CustomToast.makeText(App.INSTANCE, msg, Toast.LENGTH_SHORT).show();
        } else {
            Toast toast = SmToast.Companion.makeText(App.INSTANCE, msg, Toast.LENGTH_SHORT);
            ToastHook.hookIfSupported(toast);
            toast.show();
        }
    }

    /**
     * 指定一个文本长时间使用Toast展示
     *
     * @param msg 展示目标文本
     */
    public static final void showLongToast(String msg) {
        // Same routing as showToast, with LENGTH_LONG.
        if (isNougatMr1()) {
            CustomToast.makeText(App.INSTANCE, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast toast = SmToast.Companion.makeText(App.INSTANCE, msg, Toast.LENGTH_LONG);
            ToastHook.hookIfSupported(toast);
            toast.show();
        }
    }

    /**
     * 指定一个resId使用Toast展示
     *
     * @param resId 展示目标文本资源Id
     */
    public static final void showToastResId(int resId) {
        // The resource id goes to the toast factories, which resolve it against App.INSTANCE.
        if (isNougatMr1()) {
            CustomToast.makeText(App.INSTANCE, resId, Toast.LENGTH_SHORT).show();
        } else {
            Toast toast = SmToast.Companion.makeText(App.INSTANCE, resId, Toast.LENGTH_SHORT);
            ToastHook.hookIfSupported(toast);
            toast.show();
        }
    }

    /**
     * 指定一个resId长时间使用Toast展示
     *
     * @param resId 展示目标文本资源Id
     */
    public static final void showLongToastResId(int resId) {
        if (isNougatMr1()) {
            CustomToast.makeText(App.INSTANCE, resId, Toast.LENGTH_LONG).show();
        } else {
            Toast toast = SmToast.Companion.makeText(App.INSTANCE, resId, Toast.LENGTH_LONG);
            ToastHook.hookIfSupported(toast);
            toast.show();
        }
    }

    /**
     * 用指定位置显示使用Toast展示
     *
     * @param msg     展示目标文本
     * @param gravity 位置
     * @param xOffset x坐标偏移量
     * @param yOffset y坐标偏移量
     */
    public static final void showToastWithGravity(String msg, int gravity, int xOffset, int yOffset) {
        // Always LENGTH_LONG; on API 25 returns right after showing the CustomToast, so the hook
        // path is never reached there.
        if (isNougatMr1()) {
            CustomToast toast = CustomToast.makeText(App.INSTANCE, msg, Toast.LENGTH_LONG);
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
            return;
        }
        Toast toast = SmToast.Companion.makeText(App.INSTANCE, msg, Toast.LENGTH_LONG);
        // Gravity and offsets are set before the hook runs and before show.
        toast.setGravity(gravity, xOffset, yOffset);
        ToastHook.hookIfSupported(toast);
        toast.show();
    }

    /**
     * Alias of showToastResId, as are show(int) and showRes.
     */
    public static final void showToast(int resId) {
        showToastResId(resId);
    }

    public static final void show(String msg) {
        showToast(msg);
    }

    public static final void show(int resId) {
        showToastResId(resId);
    }

    public static final void showRes(int resId) {
        showToastResId(resId);
    }

    public static final void showLong(String msg) {
        showLongToast(msg);
    }

    /**
     * The single place the API 25 choice is made, delegating to DeviceUtils.isNougatMr1.
     */
    private static final boolean isNougatMr1() {
        return DeviceUtils.isNougatMr1();
    }
}
