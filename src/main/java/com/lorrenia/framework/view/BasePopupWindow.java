package com.lorrenia.framework.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's base popup: a {@link PopupWindow} that its subclasses fill in their constructors and
 * show under an anchor view.
 */
public class BasePopupWindow extends PopupWindow {

    /** Shows the popup below anchor, moved by the given offsets (in pixels); with no room below, above it, within the screen. */
    public void showAtAnchor(View anchor, int xOffset, int yOffset) {
        // of its measured size, which showAsDropDown fits on the screen (a WRAP_CONTENT one it leaves off the screen's edge)
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setWidth(getContentView().getMeasuredWidth());
        setHeight(getContentView().getMeasuredHeight());
        showAsDropDown(anchor, xOffset, yOffset);
    }
}
