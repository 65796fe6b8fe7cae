package com.lorrenia.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.lorrenia.common.R;

/**
 * Checks of the app's runtime permissions, and the way to the app's settings page where a denied
 * one is granted.
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasLocationPermission(Context context) {
        return granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * The location permission, under its short name.
     */
    public static boolean hasPermission(Context context) {
        return hasLocationPermission(context);
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The intent of this app's page in the system settings.
     */
    public static Intent settingsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    public static void openPermissionSetting(Fragment fragment, int requestCode) {
        if (fragment.getContext() != null) {
            fragment.startActivityForResult(settingsIntent(fragment.getContext()), requestCode);
        }
    }

    public static void openPermissionSettings(Activity activity, int requestCode) {
        if (activity != null) {
            activity.startActivityForResult(settingsIntent(activity), requestCode);
        }
    }

    /**
     * Tells that a permission was denied and offers the settings page.
     */
    public static void showPermissionDeniedDialog(Activity activity, int requestCode) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.common_permission_denied_title)
                .setMessage(R.string.common_permission_denied_message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.common_permission_settings,
                        (dialog, which) -> openPermissionSettings(activity, requestCode))
                .show();
    }
}
