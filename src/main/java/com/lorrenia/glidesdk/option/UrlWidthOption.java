/*
 * Holds the request option that lets callers force the URL width; it is memory-only, so it does
 * not change Glide's disk cache key, and its default of -1 means unset.
 */
package com.lorrenia.glidesdk.option;

import android.content.Context;
import android.content.res.Resources;

import com.bumptech.glide.load.Option;

public final class UrlWidthOption {
    public static final UrlWidthOption INSTANCE = new UrlWidthOption();
    private static final Option<Integer> URL_WIDTH_OPTION = Option.memory("com.lorrenia.glidesdk.custom.options.UrlWidth", -1);

    private UrlWidthOption() {
    }

    public final Option<Integer> getUrlWidthOption() {
        return URL_WIDTH_OPTION;
    }


    /**
     * 计算图片宽度
     */
    public final int getColumnWidth(Context context, int columnNumber) {
        /* 屏幕宽度(px) */
        Resources resources = context.getResources();
        int size = resources.getDisplayMetrics().widthPixels;
        // For a screen 1080 px wide, 2 or 4 columns give 540, and 3 or 5 columns give 360.
        return size / (columnNumber <= 4 && columnNumber != 3 ? 2 : 3);
    }

}
