/*
 * Wraps a PopupWindow that subclasses configure and show. A content view must be supplied through
 * either setContentView overload before configurePopup runs. configurePopup then calls the
 * onPrepare hook, applies the background, the wrap-content size and the touch flags, and attaches
 * the content view. The touchable flag drives those flags and also the touch interceptor set in
 * the constructor, which closes the window on outside touches.
 */
package com.lorrenia.live.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopup {

    protected PopupWindow popupWindow;
    protected Drawable background = null;
    protected WindowManager windowManager;
    protected View contentView;
    /**
     * One switch for touch, focus and outside-touch handling. It is read at configure time and
     * again on each outside touch, so a change after showing affects only the interceptor.
     */
    protected boolean touchable = true;
    protected Context context;

    public BasePopup(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Outside touches are always consumed, even when touchable is false and the window
                // stays open. Every other event passes through to the window.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    if(touchable) {
                        popupWindow.dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
    }

    protected void onDismiss() {
    }

    protected void onPrepare() {
    }

    protected void configurePopup() {
        if (contentView == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // onPrepare runs before any flag or the background is read, so a subclass may change
        // background or touchable there.
        onPrepare();

        if (background == null) {
            // With no background set, an empty BitmapDrawable still gives the window a non-null
            // background.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setBackgroundDrawable(background);
        }

        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(touchable);
        popupWindow.setFocusable(touchable);
        popupWindow.setOutsideTouchable(touchable);

        popupWindow.setContentView(contentView);
    }

    public void setContentView(View root) {
        contentView = root;
        popupWindow.setContentView(root);
    }

    /**
     * Sets the content view.
     *
     * @param layoutResID the layout resource id of the content view to show
     */
    public void setContentView(int layoutResID) {
        LayoutInflater inflator =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent drops the root's XML layout params, so the size comes from
        // the wrap-content values set in configurePopup.
        setContentView(inflator.inflate(layoutResID, null));
    }

    /**
     * Set listener on window dismissed.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
