package com.lorrenia.quasato.share.ui;

import android.support.v4.app.Fragment;

/**
 * The share panel as its presenter sees it.
 */
public interface PlayDetailShareMvpView {

    /**
     * Closes the panel after an action was done.
     */
    void finishWithResult();

    void showToast(String toastStr);

    /**
     * Tells the pages that the item changed (made public, deleted ...).
     */
    void postShareEvent();

    Fragment asFragment();

    /**
     * Shows pin or unpin, as the post's sticky state is.
     */
    void updateTopState(boolean stickyStatus);
}
