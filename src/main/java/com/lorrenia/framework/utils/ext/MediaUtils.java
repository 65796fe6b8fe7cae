package com.lorrenia.framework.utils.ext;

import android.net.Uri;
import android.text.TextUtils;

/** Media url helpers. */
public final class MediaUtils {

    private MediaUtils() {
    }

    /** The uri of a media url, or null when there is none. */
    public static Uri parseString(String url) {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
