/*
 * Checks whether the app's storage root has enough free space before recording. When it does not,
 * it shows an error dialog whose button can open ClearCacheActivity and finish the calling
 * activity. It returns true only when the space check passes.
 */
package com.lorrenia.quasato.recordingcache;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.activity.ClearCacheActivity;
import com.lorrenia.quasato.audio2.StoragePaths;
import com.lorrenia.quasato.general.dialog.DialogUtils;

import java.io.File;

public class DiskFullChecker {

    /**
     * Returns false without a dialog if the activity is destroyed or the root directory path is
     * empty. The two flags only shape what the dialog button does.
     */
    public static boolean checkDiskSpace(final Activity activity, final boolean isNeedJumpToClearCache, final boolean finishActivity) {
        if (ActivityUtils.isDestroyed(activity)) {
            return false;
        }
        String rootDir = StoragePaths.getRootDir(activity);
        if (TextUtils.isEmpty(rootDir)) {
            return false;
        }
        File rootDirPath = new File(rootDir);
        // The thresholds go straight to FileUtils.hasEnoughSpace; a false result marks the drive
        // as too full.
        boolean mDriveTooFull = !FileUtils.hasEnoughSpace(256000, 0, 600000L, rootDirPath);
        if (mDriveTooFull && ActivityUtils.isAlive(activity)) {
            LogUtils2.logWithTag("SMRecordHelper", "SMRecordHelper checkFull: Drive too full.");
            AlertDialog sleepDialog = DialogUtils.createAlertDialog(activity, null, ResourceUtils.getString2(R.string.sorry_dialog_title),
                    activity.getString(R.string.error_disk_almost_full),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (isNeedJumpToClearCache) {
                                activity.startActivity(new Intent(activity, ClearCacheActivity.class));
                            }
                            if (finishActivity) {
                                activity.finish();
                            }
                        }
                    });
            // Liveness is checked again before showing, because the activity may have gone away
            // while the dialog was being built.
            if (ActivityUtils.isAlive(activity)) {
                if (sleepDialog != null) {
                    sleepDialog.show();
                }
            }
            return false;
        }
        // Reached when space suffices, or when the drive is full but the activity is not alive. In
        // the second case this is false and no dialog appears.
        return !mDriveTooFull;
    }
}
