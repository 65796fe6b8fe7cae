package com.lorrenia.live.module.gift.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * One page of the gift selector: the adapter's cells in a fixed grid of equal cells, filled row
 * by row. The cells are made when the page is first laid out (prepareLayout), and a tap on one
 * goes to the item click listener with its item and position.
 */
public class GiftGridLayout extends ViewGroup {

    public interface OnItemClickListener<T> {
        void onItemClick(T item, View view, int position);
    }

    private int columnCount = 4;
    private int rowCount = 2;
    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private boolean layoutReady;

    public GiftGridLayout(Context context) {
        super(context);
    }

    public GiftGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
    }

    public void setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        layoutReady = false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public boolean isLayoutReady() {
        return layoutReady;
    }

    /**
     * Makes one cell for each of the adapter's items, up to a page of columns x rows.
     */
    public void prepareLayout() {
        removeAllViews();
        if (adapter != null) {
            int count = Math.min(adapter.getCount(), columnCount * rowCount);
            for (int i = 0; i < count; i++) {
                final int position = i;
                final View cell = adapter.getView(i, null, this);
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(adapter.getItem(position), cell, position);
                        }
                    }
                });
                addView(cell);
            }
        }
        layoutReady = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int cellWidth = width / columnCount;
        int cellHeight = height > 0 ? height / rowCount : cellWidth;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height > 0 ? height : cellHeight * rowCount);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / columnCount;
        int cellHeight = (b - t) / rowCount;
        for (int i = 0; i < getChildCount(); i++) {
            int column = i % columnCount;
            int row = i / columnCount;
            getChildAt(i).layout(column * cellWidth, row * cellHeight, (column + 1) * cellWidth, (row + 1) * cellHeight);
        }
    }
}
