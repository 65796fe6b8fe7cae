package com.lorrenia.framework.base;

/** A pager page that is told when it becomes visible or invisible. */
public interface PageVisibility {

    void onVisible();

    void onInvisible();
}
