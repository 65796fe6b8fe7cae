package com.prirara.module.sdk.support.intercept;

import okhttp3.HttpUrl;

/**
 * Whether a link can be requested: an http or https URL with a host.
 */
public final class UrlValidator {

    private UrlValidator() {
    }

    public static boolean isValid(String url) {
        return url != null && HttpUrl.parse(url.trim()) != null;
    }
}
