package com.prirara.module.sdk;

/**
 * Told when an ad card becomes visible on screen.
 */
public interface AdListener {

    void onAdDisplayed();
}
