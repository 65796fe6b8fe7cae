/*
 * Checks runtime permissions against the application context.
 */
package com.quasato.lorrenia.capturelib.capture.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class CaptureController {
    private final Context appContext;

    public CaptureController(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Keeps the application context rather than the one passed in, so an Activity passed here
        // is not retained.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "context.applicationContext");
        this.appContext = applicationContext;
    }

    /**
     * Returns true at the first denied permission and stops checking there; an empty argument list
     * gives false.
     */
    public final boolean isAnyPermissionDenied(String... permissions) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        boolean anyPermissionDenied = false;
        for (String isPermissionDenied : permissions) {
            if (isPermissionDenied(isPermissionDenied)) {
                anyPermissionDenied = true;
                break;
            }
        }
        return anyPermissionDenied;
    }

    private final boolean isPermissionDenied(String permission) {
        // checkSelfPermission returns either PERMISSION_GRANTED or PERMISSION_DENIED, so a
        // permission that is not denied is granted.
        return ContextCompat.checkSelfPermission(this.appContext, permission) == PackageManager.PERMISSION_DENIED;
    }
}
