package com.lorrenia.quasato.general.view.recyclerview;

/**
 * Callback of a fragment that hosts a room list: it takes the row clicks of the list's binders.
 */
public interface RecyclerCallback extends ItemClickListener {
}
