package com.lorrenia.quasato.connect;

/**
 * Told of a tap on a row of the linked accounts list, with the row's position.
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
