/*
 * Sizes the dialog window from getDialogWidth and getDialogHeight, which both default to wrap
 * content. It places the window either as a centered dialog or, when isBottomSheet returns true,
 * as a sheet anchored to the bottom with its own animation. Style, gravity and animation all
 * follow that one flag. createContentView and initWindow are final, so subclasses adjust the
 * window through the size and flag hooks.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.R;

public abstract class BaseSizedDialog extends ActivityDialog {
    
    public BaseSizedDialog(Activity activity) {
        super(activity);
    }
    
    @Override
    public int getStyleResId() {
        // A bottom sheet gets style id 0, so this class supplies no dialog style for it.
        return isBottomSheet() ? 0 : R.style.style_dialog;
    }
    
    @Override
    public final View createContentView(LayoutInflater inflater) {
        return null;
    }
    
    @Override
    public final void initWindow(Window window) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // A fresh WindowManager.LayoutParams starts at MATCH_PARENT for both sizes; the two log
        // lines record that default and the configured values.
        LogUtils2.d("live_dialog", "window default width:" + params.width + " height:" + params.height);
        params.width = getDialogWidth();
        params.height = getDialogHeight();
        LogUtils2.d("live_dialog", "window config width:" + params.width + " height:" + params.height);
        window.setAttributes(params);
        if (isBottomSheet()) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.live_room_bottom_dialog);
        } else {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(android.R.style.Animation_Dialog);
        }
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }
    
    public int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
    
    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }
    
    public boolean isBottomSheet() {
        return false;
    }
}
