/*
 * Looks up the platform's navigation bar height dimension by resource identifier and keeps it in
 * static fields, so calls after a successful lookup return the stored pixel value without reading
 * resources again.
 */
package com.lorrenia.framework.utils.navbar;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public final class NavigationBarHeightUtil {

    private static boolean initialized;

    /**
     * Fallback that is returned until a lookup succeeds; it is then overwritten with the platform
     * value in pixels.
     */
    private static int navBarHeight = 50;

    // Reads the system navigation bar height once; keeps the default of 50 if the resource is missing.
    public static final int getNavigationBarHeight(Context context) {
        if (!initialized) {
            int id = context.getResources().getIdentifier("navigation_bar_height", "dimen",
                    "android");
            // An identifier of 0 means the resource was not found, so initialized stays false and
            // the lookup is tried again on the next call.
            if (id > 0) {
                navBarHeight = context.getResources().
                        getDimensionPixelSize(id);
                initialized = true;
                Object[] args = {navBarHeight};
                String message = String.format("Get navigation bar height %d", Arrays.copyOf(args,
                        args.length));
                Log.d("NavigationBarHeightUtil", message);
            }
        }
        return navBarHeight;
    }
}
