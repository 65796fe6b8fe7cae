package com.lorrenia.quasato.common;

/**
 * The user's region for the charts.
 */
public final class RegionUtils {

    private RegionUtils() {
    }

    /**
     * The device's country, as ToastHelper.getCountryCode gives it.
     */
    public static String getCountryCode() {
        return ToastHelper.getCountryCode();
    }
}
