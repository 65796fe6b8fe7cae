package com.prirara.module.sdk.http.base;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The headers of a request.
 */
public class RequestHeaders {

    private final Map<String, String> values = new LinkedHashMap<>();

    public RequestHeaders(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    values.put(entry.getKey(), entry.getValue());
                }
            }
        }
    }

    public Map<String, String> asMap() {
        return Collections.unmodifiableMap(values);
    }
}
