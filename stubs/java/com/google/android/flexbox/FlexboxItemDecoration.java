/*
 * Stand-in for FlexboxLayout (the served version 3.0.0 is built on AndroidX and its layout manager does not fit the support library RecyclerView of this app): puts its drawable's width between items of a row and its height between rows (and paints it there).
 */
package com.google.android.flexbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FlexboxItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final int BOTH = 3;

    private Drawable drawable;
    private int orientation = BOTH;

    public FlexboxItemDecoration(Context context) {
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /** HORIZONTAL: space below items, VERTICAL: space to their right, BOTH: both. */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int right = (orientation & VERTICAL) != 0 ? Math.max(0, drawable.getIntrinsicWidth()) : 0;
        int bottom = (orientation & HORIZONTAL) != 0 ? Math.max(0, drawable.getIntrinsicHeight()) : 0;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if ((orientation & HORIZONTAL) != 0) {
                drawable.setBounds(child.getLeft(), child.getBottom(), child.getRight() + drawable.getIntrinsicWidth(),
                        child.getBottom() + drawable.getIntrinsicHeight());
                drawable.draw(c);
            }
            if ((orientation & VERTICAL) != 0) {
                drawable.setBounds(child.getRight(), child.getTop(), child.getRight() + drawable.getIntrinsicWidth(),
                        child.getBottom());
                drawable.draw(c);
            }
        }
    }
}
