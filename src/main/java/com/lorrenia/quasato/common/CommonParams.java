package com.lorrenia.quasato.common;

import com.lorrenia.framework.utils.DeviceUtils;

/**
 * The two leading path values of the app's API URLs (".../stm/{language}/phone/{density}/..."):
 * AppApiClient passes getUserId() into {language} and getAccessToken() into {density}. The user's
 * own id and token travel in the request headers.
 */
public final class CommonParams {

    private CommonParams() {
    }

    /**
     * The {language} path value, e.g. "en_US".
     */
    public static String getUserId() {
        return DeviceUtils.getLanguageWithCountry();
    }

    /**
     * The {density} path value, e.g. "xhdpi".
     */
    public static String getAccessToken() {
        return DeviceUtils.getDensity();
    }
}
