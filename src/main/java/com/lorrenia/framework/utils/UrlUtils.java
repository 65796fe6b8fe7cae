package com.lorrenia.framework.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URL text helpers. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /** value encoded for a query string (UTF-8). */
    public static String encode(String value) throws UnsupportedEncodingException {
        return URLEncoder.encode(value, "UTF-8");
    }
}
