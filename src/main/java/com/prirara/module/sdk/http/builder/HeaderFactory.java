package com.prirara.module.sdk.http.builder;

import com.prirara.module.sdk.http.base.RequestHeaders;

import java.util.Map;

/**
 * Makes request headers out of a map; null entries are left out.
 */
public final class HeaderFactory {

    private HeaderFactory() {
    }

    public static RequestHeaders create(Map<String, String> headers) {
        return new RequestHeaders(headers);
    }
}
