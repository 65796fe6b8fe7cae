package com.lorrenia.framework.base;

/** A tab page that is told when its page becomes visible or hidden. */
public interface PageLifecycle {

    void onPageVisible();

    void onPageHidden();
}
