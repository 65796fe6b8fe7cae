/*
 * Wraps a subclass's layout in a full-screen container that acts as a dimmed mask, so a tap
 * outside the content can close the dialog. createContentView builds the wrapper from
 * getLayoutResId and getGravity. initWindow stretches the window to full width with a translucent
 * black background. Taps on the mask go through dismissFromMask, which closes the dialog only when
 * it is both cancelable and cancelable on outside touch.
 */
package com.lorrenia.livelib.room.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.lorrenia.livelib.R;

public abstract class BaseMaskDialog extends ActivityDialog {
    
    public BaseMaskDialog(Activity activity) {
        super(activity);
    }
    
    @Override
    public int getStyleResId() {
        return R.style.style_dialog_mask;
    }
    
    @Override
    public void initWindow(Window window) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // -1 is MATCH_PARENT, so the mask spans the whole window width.
        params.width = -1;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.live_room_mask_dialog);
        window.setBackgroundDrawableResource(R.color.black_40);
    }
    
    
    @Override
    public final View createContentView(LayoutInflater inflater) {
        LinearLayout parentView = new LinearLayout(getActivity());
        parentView.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
        parentView.setGravity(getGravity());
        parentView.setOnClickListener(it -> dismissFromMask(this));
        inflater.inflate(getLayoutResId(),parentView,true);
        View contentView = parentView.getChildAt(0);
        // The inflated child is made clickable so it consumes its own taps; only taps on the empty
        // area around it reach the wrapper's listener and close the dialog.
        contentView.setClickable(true);
        return parentView;
    }
    
    public int getGravity() {
        return Gravity.CENTER;
    }
    
    public static final void dismissFromMask(BaseMaskDialog dialog) {
        dialog.dismissIfNeeded();
    }
    
    private final void dismissIfNeeded() {
        if (isCancelable() && isCanceledOnTouchOutside()) {
            dismiss();
        }
    }
}
