package com.lorrenia.quasato.general.view.recyclerview;

/**
 * Told how far an {@link XRecyclerView} has scrolled from its top, in pixels.
 */
public interface ScrollCallback {
    void onScroll(int scrollY);
}
