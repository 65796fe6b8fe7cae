package com.lorrenia.framework.base;

/** A tab page that is told when it is shown or hidden. */
public interface VisibilityAware {

    void onShown();

    void onHidden();
}
