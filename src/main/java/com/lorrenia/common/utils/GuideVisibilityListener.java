package com.lorrenia.common.utils;

/**
 * Told when a guide shows and when it goes away.
 */
public interface GuideVisibilityListener {

    void onGuideShown();

    void onGuideDismissed();
}
