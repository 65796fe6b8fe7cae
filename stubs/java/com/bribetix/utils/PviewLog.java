/*
 * Stand-in for the vendor RTC SDK's logger: writes to the Android log.
 */
package com.bribetix.utils;

import android.util.Log;

public class PviewLog {
    public static void i(String message) {
        Log.i("PviewLog", message);
    }
}
