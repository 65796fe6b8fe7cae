package com.lorrenia.framework.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** What kind of media a url points at, told by the extension of its path. */
public final class MediaUrlUtils {

    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "gif", "webp", "bmp");
    private static final List<String> VIDEOS = Arrays.asList("mp4", "mov", "3gp", "webm", "mkv", "m4v");

    private MediaUrlUtils() {
    }

    /** The extension of the url's path in lower case, without the dot ("" when it has none). */
    public static String getFileExtension(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = Uri.parse(url).getPath();
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        return dot > slash ? path.substring(dot + 1).toLowerCase(Locale.US) : "";
    }

    public static boolean isImageUrl(String url) {
        return IMAGES.contains(getFileExtension(url));
    }

    public static boolean isImage(String url) {
        return isImageUrl(url);
    }

    public static boolean isVideoUrl(String url) {
        return VIDEOS.contains(getFileExtension(url));
    }
}
