package com.lorrenia.framework.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's base popup: a {@link PopupWindow} that its subclasses fill in their constructors and
 * show under an anchor view.
 */
public class BasePopupWindow extends PopupWindow {

    /** Shows the popup below anchor, moved by the given offsets (in pixels). */
    public void showAtAnchor(View anchor, int xOffset, int yOffset) {
        showAsDropDown(anchor, xOffset, yOffset);
    }
}
