/*
 * Checks the audio, camera and storage permissions a broadcast needs, shows a permission fragment
 * while any are missing, and answers the room with a message. Requests arrive as message 56 or 53,
 * and liveType records which one came. A reply to 53 is 54 when granted or 55 on timeout; any
 * other liveType gets 57 or 58. Permanent refusal opens the app's system settings and removes the
 * fragment. The PermissionHelper is built once and reused, and the room must forward
 * onRequestPermissionsResult for its callbacks to run.
 */
package com.lorrenia.livelib.room.delegate;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.presenter2.BaseDelegate;
import com.lorrenia.livelib.room.BaseLiveRoomActivity;
import com.lorrenia.quasato.general.fragment.RecordingPermissionFragment;
import com.lorrenia.quasato.general.recorder.audioprocess.PermissionHelper;

import java.util.Set;

public class LiveVideoPermissionDelegate extends BaseLiveDelegate {

    private FragmentManager fragmentManager;
    private RecordingPermissionFragment permissionFragment;
    private PermissionHelper permissionChecker;

    /**
     * 0 until a request message arrives, then 53 or 56.
     */
    private int liveType;
    private String TAG = "LiveRoomVideoPermissionDelegate";

    public LiveVideoPermissionDelegate(BaseLiveRoomActivity activity) {
        super(activity);
    }

    /**
     * Does nothing when the base class holds no activity.
     */
    public void requestPermissions() {
        if (activity != null) {
            if (permissionChecker == null) {
                permissionChecker = PermissionHelper.create(activity, new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted(Set<String> permissionsGranted) {
                                // A partial grant only proceeds when all are granted. If a
                                // permission can no longer be requested, the user is sent to
                                // settings; otherwise it waits for another try.
                                if (permissionChecker.isAllGranted()) {
                                    onPermissionGranted();
                                } else if (!permissionChecker.canRequestAgain()) {
                                    showPermissionRefused();
                                }
                            }

                            @Override
                            public void onDenied() {
                                showPermissionRefused();
                                if (permissionChecker != null)
                                    permissionChecker.reset();
                            }
                        }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // When everything is already granted, it replies at once without showing the fragment.
            if (permissionChecker != null && !permissionChecker.isAllGranted()) {
                showPermissionFragment();
            } else {
                onPermissionGranted();
            }
        }
    }

    private void showPermissionFragment() {
        // Created once and reused until removePermissionFragment clears it.
        if (permissionFragment == null)
            permissionFragment = RecordingPermissionFragment.newInstance(2);

        FragmentActivity activity = (FragmentActivity) getActivity();
        if (activity != null) {
            if (fragmentManager == null)
                fragmentManager = ((FragmentActivity) getActivity()).getSupportFragmentManager();

            try {
                // Replaces the contents of root_layout. commitAllowingStateLoss lets this run
                // after state was saved, and any failure is printed.
                fragmentManager.beginTransaction().replace(R.id.root_layout,
                        permissionFragment, "permission").commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPermissionTimeout() {
        // For example, liveType 53 sends 55 and 56 sends 58.
        sendEmptyMessage(liveType == 53 ? 55 : 58);
        removePermissionFragment();
    }

    public void removePermissionFragment() {
        // Acts only after showPermissionFragment has set the manager. Clearing the field makes
        // isPermissionFragmentShown false.
        if (permissionFragment != null && fragmentManager != null) {
            fragmentManager.beginTransaction().remove(permissionFragment).commitAllowingStateLoss();
            permissionFragment = null;
        }
    }

    public boolean isPermissionFragmentShown() {
        return permissionFragment != null;
    }

    /**
     * If permissions were granted meanwhile, for example in settings, it replies granted;
     * otherwise it asks the system again, or runs the full flow when no checker exists yet.
     */
    public void retryPermissions() {
        if (permissionChecker != null) {
            if (permissionChecker.isAllGranted()) {
                onPermissionGranted();
            } else {
                permissionChecker.request();
            }
        } else {
            requestPermissions();
        }
    }

    public void showPermissionRefused() {
        LogUtils2.i(TAG, "showPermissionRefused");
        Intent intent = new Intent();
        // Opens the system details page for this package with request code 3.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        if (getActivity() != null) {
            getActivity().startActivityForResult(intent, 3);
        }
        removePermissionFragment();
    }

    public void onPermissionGranted() {
        // 53 maps to 54 and anything else to 57. The fragment is removed before the reply goes
        // out.
        int message = liveType == 53 ? 54 : 57;

        removePermissionFragment();
        sendEmptyMessage(message);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (permissionChecker != null) {
            // Without this forwarding, the checker's onGranted and onDenied never fire.
            permissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void handleMessage(BaseDelegate delegate, Message msg) {
        // Both requests need the same permissions; liveType picks the reply message.
        switch (msg.what) {
            case 56:
                liveType = 56;
                requestPermissions();
                break;

            case 53:
                liveType = 53;
                requestPermissions();
                break;

            default: break;
        }
    }

}
