package com.lorrenia.framework.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * The toast shown on Android 7.1 (API 25), where a toast whose window token has gone throws when it
 * shows: this one shows the app's toast view and swallows that failure through {@link ToastHook}.
 */
public final class CustomToast {

    private final Toast toast;

    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return new CustomToast(SmToast.Companion.makeText(context, text, duration));
    }

    public static CustomToast makeText(Context context, int resId, int duration) {
        return new CustomToast(SmToast.Companion.makeText(context, resId, duration));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        ToastHook.hookIfSupported(toast);
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
