package com.lorrenia.glidesdk.util.url;

import com.lorrenia.glidesdk.imageurl.ImageUrlResizer;

/** {@link ImageUrlResizer} under another name. */
public final class GlideUrlUtil {

    private GlideUrlUtil() {
    }

    public static String getNewUrl(String url, int viewWidth) {
        return ImageUrlResizer.withWidth(url, viewWidth);
    }

    public static String getDefaultUrl(String url) {
        return ImageUrlResizer.withDefaultWidth(url);
    }
}
