/*
 * A mutable holder for one shown flag, which stays false until setShowed changes it.
 */
package com.lorrenia.quasato.detail.model;

public final class ShowedState {

    private boolean isShowed;

    public final boolean isShowed() {
        return isShowed;
    }

    public final void setShowed(boolean isShowed) {
        this.isShowed = isShowed;
    }
}
