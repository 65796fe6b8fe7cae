package com.lorrenia.quasato.general.view.recyclerview;

import android.view.View;

/**
 * Receives a long click on a list row. Returns true when it consumed the event.
 */
public interface ItemLongClickListener {
    boolean onItemLongClick(View view, Object item, Object... extra);
}
