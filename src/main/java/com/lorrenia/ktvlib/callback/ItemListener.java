/*
 * Callback that reports a change to the item at a position, along with an object for it.
 */
package com.lorrenia.ktvlib.callback;

public interface ItemListener {
    void onItemChanged(int position, Object obj);
}
