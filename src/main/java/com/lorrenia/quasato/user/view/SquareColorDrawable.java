/*
 * A ColorDrawable that reports one fixed pixel size as both its intrinsic width and height;
 * CheckInAwardView uses a transparent one to space the flexbox items.
 */
package com.lorrenia.quasato.user.view;

import android.graphics.drawable.ColorDrawable;

public final class SquareColorDrawable extends ColorDrawable {
    final int drawableSize;

    @Override
    public int getIntrinsicWidth() {
        return this.drawableSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return this.drawableSize;
    }

    SquareColorDrawable(int drawableSize) {
        super();
        this.drawableSize = drawableSize;
    }
}
