package com.lorrenia.framework.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.lorrenia.framework.App;

/**
 * Converts dp and sp to pixels with the display's metrics (the given context's, or the app's).
 * Pixel sizes are rounded to the nearest whole pixel.
 */
public class DensityUtils {

    private static DisplayMetrics metrics(Context context) {
        Context c = context != null ? context : App.INSTANCE;
        return c.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context)));
    }

    public static int dp2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dp2px(int dp) {
        return dp2px(null, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(float dp) {
        return dp2px(null, dp);
    }

    public static int dipToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dipToPx(int dp) {
        return dp2px(null, dp);
    }

    public static int dipToPxInt(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(null, dp);
    }

    public static int dpToPx(int dp) {
        return dp2px(null, dp);
    }

    public static int dp(float dp) {
        return dp2px(null, dp);
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(null));
    }
}
