package com.prirara.module.sdk.sdk.realtime;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirara.module.sdk.support.data.nad.AdvRealTime;

/**
 * Reads a real-time ad out of its source's answer. An answer without an ad object, or an ad
 * without a title, gives null.
 */
public final class AdvRealTimeParser {

    private AdvRealTimeParser() {
    }

    public static AdvRealTime parse(RequestConfig config, String json) {
        JsonElement root = new JsonParser().parse(json);
        if (config != null && !TextUtils.isEmpty(config.data) && root.isJsonObject()) {
            root = ((JsonObject) root).get(config.data);
        }
        if (root == null || !root.isJsonObject()) {
            return null;
        }
        AdvRealTime ad = new Gson().fromJson(root, AdvRealTime.class);
        return ad == null || TextUtils.isEmpty(ad.title) ? null : ad;
    }
}
