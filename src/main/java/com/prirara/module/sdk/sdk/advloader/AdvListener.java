package com.prirara.module.sdk.sdk.advloader;

/**
 * Told how an ad group request went: onAdvReport with a group from the ad server, onAdvReady
 * with a kept group that is still valid, onAdvError with the error code when none came.
 */
public interface AdvListener {

    void onAdvReport(AdvResponse response, int mid, long requestTime);

    void onAdvReady(AdvResponse response, int mid, long requestTime);

    void onAdvError(int mid, long requestTime, int errorCode);
}
