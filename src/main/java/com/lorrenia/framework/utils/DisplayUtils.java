package com.lorrenia.framework.utils;

/** {@link DensityUtils} under another name. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
