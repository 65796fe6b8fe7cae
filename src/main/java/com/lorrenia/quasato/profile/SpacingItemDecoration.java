/*
 * Spaces horizontal cards so that the first card gets the full padding on its left, the last card
 * gets it on its right, and every inner edge gets half. Two neighbours together therefore leave
 * one full padding. With itemPadding 16 the offsets are first (16,0,8,0), middle (8,0,8,0) and
 * last (8,0,16,0). An odd value loses a pixel, since 15 / 2 is 7.
 */
package com.lorrenia.quasato.profile;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration  {

    final int itemPadding;


    SpacingItemDecoration(int itemPadding) {
        super();
        this.itemPadding = itemPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.getItemOffsets(outRect, view, parent, state);

        final int position = parent.getChildAdapterPosition(view);
        // A view without an adapter position keeps the zero offsets that the base call set.
        if (position != RecyclerView.NO_POSITION){
            int itemCount = state.getItemCount();

            // A single-item list matches only this branch, so that card gets full padding on its
            // left but only half on its right.
            if (position == 0) {
                // first item
                outRect.set(itemPadding, 0, itemPadding / 2, 0);
            } else if (itemCount > 0 && position == itemCount - 1) {
                outRect.set(itemPadding / 2, 0, itemPadding, 0);
            } else {
                outRect.set(itemPadding /  2, 0, itemPadding / 2, 0);
            }
        }
    }

}
