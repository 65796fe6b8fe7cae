/*
 * Keeps a map of log parameters that is created only when first needed; putAllParams copies each
 * entry of the extras into it, and a later value overwrites an earlier one with the same key.
 */
package com.lorrenia.ktvlib.log;

import java.util.HashMap;
import java.util.Map;

public class BaseLogParams {
    protected HashMap<String, Object> params;

    public void putAllParams(Map<String, Object> extras) {
        if (params == null) {
            params = new HashMap<>();
        }
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                this.params.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public HashMap<String, Object> getParams() {
        // While params is still null this returns a new empty map that is not kept, so anything
        // put into that map is lost.
        return params == null ? new HashMap<>() : params;
    }
}
