package com.lorrenia.framework.utils;

import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.lorrenia.framework.App;

/**
 * The screen's size in pixels as the app sees it now (it follows rotation), and sizes derived
 * from it.
 */
public class ScreenUtils {

    private static DisplayMetrics metrics() {
        return App.INSTANCE.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getRealScreenHeight();
    }

    /** The whole screen's height, system bars included. */
    public static int getRealScreenHeight() {
        return DeviceUtils.getRealScreenHeight();
    }

    /** The height the app's windows get: the screen without the navigation bar. */
    public static int visibleScreenHeight() {
        return getScreenHeight();
    }

    public static boolean isLandscape() {
        return App.INSTANCE.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The screen's height when held in landscape: its shorter side. */
    public static int getLandscapeScreenHeight() {
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    /** The screen's height when held upright: its longer side. */
    public static int getPortraitScreenHeight() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    public static int getStatusBarHeight() {
        return DeviceUtils.getStatusBarHeight();
    }

    /** How wide a danmu may run before it is cut: two thirds of the screen. */
    public static int getDanMuMaxWidth() {
        return getScreenWidth() * 2 / 3;
    }
}
