package com.prirara.module.kit.tools;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.util.Properties;

/**
 * A key=value file among the app's assets (such as mac.ini), read once. A missing context or file
 * leaves it empty, so every lookup gives its default.
 */
public final class AssetsConfig {

    private final Properties values = new Properties();

    public AssetsConfig(Context context, String fileName) {
        if (context == null || TextUtils.isEmpty(fileName)) {
            return;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            values.load(in);
        } catch (Throwable ignored) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public String getHost(String key, String defaultValue) {
        String value = values.getProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value.trim();
    }
}
