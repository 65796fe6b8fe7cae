package com.prirara.module.sdk.http.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query params for a request: a copy of the map without null keys, null values sent as "".
 */
public final class HttpRequestFactory {

    private HttpRequestFactory() {
    }

    public static Map<String, String> createParams(Map<String, String> values) {
        Map<String, String> params = new LinkedHashMap<>();
        if (values != null) {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                if (entry.getKey() != null) {
                    params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
            }
        }
        return params;
    }
}
