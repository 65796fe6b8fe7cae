package com.lorrenia.quasato.view.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line under each item of a vertical list but the last, inset from both sides by the margin.
 * Without showDivider the line's space is kept but nothing is drawn.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private final int size;
    private final int margin;
    private final boolean showDivider;
    private final Paint paint = new Paint();

    private LineItemDecoration(Builder builder) {
        this.size = builder.size;
        this.margin = builder.margin;
        this.showDivider = builder.showDivider;
        paint.setColor(builder.color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        boolean last = position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
        outRect.set(0, 0, 0, last ? 0 : size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!showDivider) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft() + margin, top, parent.getWidth() - parent.getPaddingRight() - margin, top + size, paint);
        }
    }

    public static class Builder {
        private final Context context;
        private int size = 1;
        private int margin;
        private int color;
        private boolean showDivider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder size(int dimenRes) {
            size = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder margin(int dimenRes) {
            margin = context.getResources().getDimensionPixelSize(dimenRes);
            return this;
        }

        public Builder color(int colorRes) {
            color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder showDivider() {
            showDivider = true;
            return this;
        }

        public LineItemDecoration build() {
            return new LineItemDecoration(this);
        }
    }
}
