/*
 * Gets the record-audio, camera and external-storage permissions before pushing a room stream.
 * While they are missing, a RecordingPermissionFragment sits in R.id.root_layout. Once all are
 * granted, the fragment is removed and the callback's onGranted runs. If they are refused, or the
 * system will not show a rationale, the app's settings page opens and the fragment goes away. The
 * host must forward onRequestPermissionsResult here so the helper sees the system's answer.
 */
package com.lorrenia.livelib.room.session;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.R;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.recorder.audioprocess.PermissionHelper;

import java.util.Set;

public final class RoomPusherPermissionManager {
    private PermissionCallback callback;
    private FragmentActivity activity;
    private RecordingPermissionFragment permissionFragment;
    private PermissionHelper permissionHelper;
    private FragmentManager fragmentManager;
    private final String logTag;
    private static final int APP_SETTINGS_REQUEST_CODE = 10001;

    public RoomPusherPermissionManager(FragmentActivity mActivity, @NonNull PermissionCallback mCallback) {
        logTag = "LiveRoomPusherPermissionManager";
        this.activity = mActivity;
        this.callback = mCallback;
    }

    /**
     * Drops every reference. Afterwards openAppSettings launches nothing, and
     * showPermissionFragment and removePermissionFragment find no fragment manager.
     */
    public void release() {
        permissionHelper = null;
        permissionFragment = null;
        fragmentManager = null;
        activity = null;
    }

    /**
     * Creates the permission helper on first use, then shows the permission page or reports the grant.
     */
    public void requestPermissions() {
        // The helper is built once, and only while an activity is held; later calls reuse it.
        if (permissionHelper == null && activity != null) {
            permissionHelper = PermissionHelper.create((Activity) activity,
                    new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onPermissionsResult(Set<String> permissionsGranted) {
                            if (permissionHelper != null) {
                                if (permissionHelper.isAllGranted()) {
                                    RoomPusherPermissionManager.this.onPermissionsGranted();
                                } else if (!permissionHelper.shouldShowRationale()) {
                                    openAppSettings();
                                }
                            }
                        }

                        @Override
                        public void onPermissionsRefused() {
                            openAppSettings();
                            if (permissionHelper != null) {
                                // Reset after opening settings, so later checks start fresh.
                                permissionHelper.reset();
                            }
                        }
                    }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
        }
        // This only shows the fragment; the system request itself is made by ensurePermissions on
        // a later call.
        if (!permissionHelper.isAllGranted()) {
            showPermissionFragment();
        } else {
            onPermissionsGranted();
        }
    }


    private void showPermissionFragment() {
        if (fragmentManager == null) {
            fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
        }
        // The fragment is added only while none is held, so repeated calls do not stack copies.
        if (permissionFragment == null) {
            // The argument 2 is passed through unchanged.
            permissionFragment = RecordingPermissionFragment.newInstance(2);
            fragmentManager.beginTransaction()
                    .replace(R.id.root_layout, permissionFragment, "permission")
                    .commitAllowingStateLoss();
        }
    }

    public void removePermissionFragment() {
        if (fragmentManager == null) {
            fragmentManager = activity != null ? activity.getSupportFragmentManager() : null;
        }
        if (permissionFragment != null) {
            fragmentManager.beginTransaction().remove(permissionFragment).commitAllowingStateLoss();
        }
        // Cleared even when nothing was shown, so hasPermissionFragment then reports false and the
        // next showPermissionFragment adds a new fragment.
        permissionFragment = null;
    }

    public boolean hasPermissionFragment() {
        return permissionFragment != null;
    }

    /**
     * open permission for record/camera/saving file if needed
     */
    public void ensurePermissions() {
        if (permissionHelper != null) {
            if (permissionHelper.isAllGranted()) {
                onPermissionsGranted();
            } else {
                permissionHelper.requestPermissions();
            }
        } else {
            requestPermissions();
        }
    }

    /**
     * Opens the app details settings page so the permissions can be granted there.
     */
    public void openAppSettings() {
        LogUtils2.log(logTag, "showPermissionRefused");
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:<name>" URI, which the details settings screen needs to know which app
        // to show.
        Uri uri = Uri.fromParts("package", activity != null ? activity.getPackageName() : null, null);
        intent.setData(uri);
        if (activity != null) {
            // The result comes back to the activity with request code 10001.
            activity.startActivityForResult(intent, APP_SETTINGS_REQUEST_CODE);
        }
        removePermissionFragment();
    }


    public void onPermissionsGranted() {
        // The fragment is removed before the callback runs, so the callback sees no permission
        // page.
        removePermissionFragment();
        callback.onGranted();
    }

    public void onPermissionsDenied() {
        callback.onDenied();
    }


    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results that arrive before the helper exists are dropped.
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }
}
