package com.lorrenia.quasato.general.view.recyclerview;

import android.view.View;

/**
 * Receives a click on a list row: the clicked view, the item bound to the row, and whatever else
 * the binder passes along.
 */
public interface OnItemClickListener {
    void onItemClick(View view, Object item, Object... extra);
}
