package com.lorrenia.quasato.element;

import android.support.v7.widget.GridLayout;
import android.view.View;

/**
 * Tells a {@link GridElement} how to lay out its items: the columns for a number of items, the
 * cell of each item, and the view that shows it.
 *
 * @param <T> the item type
 */
public abstract class Bridger<T> {

    public abstract int getCount();

    public abstract int getColumnCount(int total);

    public abstract GridElement.CellSpec getCellSpec(int total, int index);

    public abstract View getView(int total, int index, GridLayout parent, T item);
}
