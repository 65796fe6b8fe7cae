package com.lorrenia.quasato.element;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A grid of items laid out by a {@link Bridger}: each item's view goes into the cell the bridger
 * gives it, and columns share the width evenly. A tap on a cell goes to the click listener; when
 * there is none or it does not take the tap, to {@link #onItemClick(View, int)}.
 *
 * @param <T> the item type
 */
public class GridElement<T> extends FrameLayout {

    public interface OnItemClickListener {
        /** Returns true when the tap is handled. */
        boolean onItemClick(View view, int position);
    }

    /** The cell of an item: first row and row count, first column and column count. */
    public static class CellSpec {
        public final int row;
        public final int rowSize;
        public final int column;
        public final int columnSize;

        public CellSpec(int row, int rowSize, int column, int columnSize) {
            this.row = row;
            this.rowSize = rowSize;
            this.column = column;
            this.columnSize = columnSize;
        }
    }

    private final GridLayout grdLayout;
    private Bridger<T> bridger;
    private List<T> cachedData;
    private OnItemClickListener onItemClickListener;

    public GridElement(Context context) {
        this(context, null, 0);
    }

    public GridElement(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridElement(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        grdLayout = new GridLayout(context);
        grdLayout.setUseDefaultMargins(false);
        addView(grdLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public GridLayout getGrdLayout() {
        return grdLayout;
    }

    public void setBridger(Bridger<T> bridger) {
        this.bridger = bridger;
        if (cachedData != null) {
            setData(cachedData);
        }
    }

    public List<T> getCachedData() {
        return cachedData;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setData(List<T> data) {
        cachedData = data;
        grdLayout.removeAllViews();
        if (bridger == null || data == null || data.isEmpty()) {
            return;
        }
        int total = data.size();
        grdLayout.setColumnCount(bridger.getColumnCount(total));
        for (int index = 0; index < total; index++) {
            View view = bridger.getView(total, index, grdLayout, data.get(index));
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            CellSpec spec = bridger.getCellSpec(total, index);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                    GridLayout.spec(spec.row, spec.rowSize),
                    GridLayout.spec(spec.column, spec.columnSize, 1f));
            params.width = 0;
            params.height = LayoutParams.WRAP_CONTENT;
            final int position = index;
            view.setOnClickListener(v -> dispatchItemClick(v, position));
            grdLayout.addView(view, params);
        }
    }

    private void dispatchItemClick(View view, int position) {
        if (onItemClickListener == null || !onItemClickListener.onItemClick(view, position)) {
            onItemClick(view, position);
        }
    }

    public void onItemClick(View view, int index) {
    }
}
