package com.lorrenia.quasato.view.decoration;

import android.graphics.drawable.Drawable;

/**
 * A drawable divider between list items: the same as {@link DrawableDividerDecoration}.
 */
public class DividerDecoration extends DrawableDividerDecoration {

    public DividerDecoration(int orientation, Drawable divider) {
        super(orientation, divider);
    }
}
