package com.lorrenia.quasato.general.recorder.audioprocess;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Asks for a set of runtime permissions (recording audio, the camera, storage...) from a fragment
 * or an activity, and tells its callback what was granted. The host hands its
 * onRequestPermissionsResult on to {@link #onRequestPermissionsResult} (or {@link #handleResult}).
 */
public class PermissionHelper {

    static final int REQUEST_CODE = 0x5e1;

    /**
     * Told the outcome of a request. Its implementers take the result under several names: a
     * result with something granted comes to onPermissionsResult, which by default hands on to
     * onPermissionResult, onPermissionsGranted and onGranted in turn; a result with nothing
     * granted comes to onPermissionsRefused, then onPermissionsDenied, then onDenied, which by
     * default reports it as a result with nothing granted.
     */
    public interface PermissionCallback {
        default void onPermissionsResult(Set<String> permissionsGranted) {
            onPermissionResult(permissionsGranted);
        }

        default void onPermissionResult(Set<String> permissionsGranted) {
            onPermissionsGranted(permissionsGranted);
        }

        default void onPermissionsGranted(Set<String> permissionsGranted) {
            onGranted(permissionsGranted);
        }

        default void onGranted(Set<String> permissionsGranted) {
        }

        default void onPermissionsRefused() {
            onPermissionsDenied();
        }

        default void onPermissionsDenied() {
            onDenied();
        }

        default void onDenied() {
            onPermissionsResult(Collections.<String>emptySet());
        }
    }

    private final Fragment fragment;
    private final Activity activity;
    private final PermissionCallback callback;
    private final String[] permissions;
    private boolean requested;

    private PermissionHelper(Fragment fragment, Activity activity, PermissionCallback callback, String[] permissions) {
        this.fragment = fragment;
        this.activity = activity;
        this.callback = callback;
        this.permissions = permissions;
    }

    public static PermissionHelper create(Fragment fragment, PermissionCallback callback, String... permissions) {
        return new PermissionHelper(fragment, null, callback, permissions);
    }

    public static PermissionHelper create(Activity activity, PermissionCallback callback, String... permissions) {
        return new PermissionHelper(null, activity, callback, permissions);
    }

    public static PermissionHelper with(Fragment fragment, PermissionCallback callback, String... permissions) {
        return create(fragment, callback, permissions);
    }

    private Context context() {
        return fragment != null ? fragment.getContext() : activity;
    }

    /** Whether every permission asked for is granted. */
    public boolean hasAllPermissions() {
        Context context = context();
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPermissions() {
        return hasAllPermissions();
    }

    public boolean isAllGranted() {
        return hasAllPermissions();
    }

    /**
     * Whether the system would still show its request for a permission that is not granted; false
     * once the user has refused with "don't ask again", when only the app's settings can grant it.
     * Before the first request it is true.
     */
    public boolean shouldShowRationale() {
        if (!requested) {
            return true;
        }
        Context context = context();
        for (String permission : permissions) {
            if (context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            boolean show = fragment != null ? fragment.shouldShowRequestPermissionRationale(permission)
                    : activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            if (show) {
                return true;
            }
        }
        return false;
    }

    public boolean shouldShowRequestRationale() {
        return shouldShowRationale();
    }

    public boolean canRequestAgain() {
        return shouldShowRationale();
    }

    public boolean showRationale() {
        return shouldShowRationale();
    }

    /** Asks for the permissions that are not granted; with all granted, reports that at once. */
    public void requestPermissions() {
        Set<String> missing = new HashSet<>();
        Context context = context();
        for (String permission : permissions) {
            if (context == null || ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionsResult(new HashSet<>(java.util.Arrays.asList(permissions)));
            return;
        }
        requested = true;
        String[] asked = missing.toArray(new String[0]);
        if (fragment != null) {
            fragment.requestPermissions(asked, REQUEST_CODE);
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
        }
    }

    public void request() {
        requestPermissions();
    }

    /** Takes the result of a request; results of other requests are ignored. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissions == null || grantResults == null) {
            return;
        }
        Set<String> granted = new HashSet<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            }
        }
        if (granted.isEmpty()) {
            callback.onPermissionsRefused();
        } else {
            callback.onPermissionsResult(granted);
        }
    }

    public void handleResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Forgets that a request was made. */
    public void reset() {
        requested = false;
    }
}
