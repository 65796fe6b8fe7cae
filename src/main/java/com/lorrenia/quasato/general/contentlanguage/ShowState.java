/*
 * Carries one show or hide flag, fixed at construction and read through isShowing.
 */
package com.lorrenia.quasato.general.contentlanguage;

public final class ShowState {
    private boolean isShow;

    public ShowState(boolean isShow) {
        this.isShow = isShow;
    }

    public final boolean isShowing() {
        return this.isShow;
    }

}
