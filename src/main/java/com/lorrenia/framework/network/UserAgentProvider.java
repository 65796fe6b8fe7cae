package com.lorrenia.framework.network;

import android.os.Build;

import java.net.URLEncoder;

/**
 * The end of the app's User-Agent: the device's maker and model, URL-encoded so that a '/' in them
 * cannot add segments, e.g. "Google+Pixel+7/".
 */
public class UserAgentProvider {

    @SuppressWarnings("deprecation")
    public static String getUserAgentSuffix() {
        return URLEncoder.encode(Build.MANUFACTURER + " " + Build.MODEL) + "/";
    }
}
