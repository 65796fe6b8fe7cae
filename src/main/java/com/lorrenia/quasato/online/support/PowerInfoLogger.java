/*
 * Uploads locally stored power-info logs through a PSLogManager and cleans them after a successful
 * upload. report starts an upload unless one is already running. A result of 0 triggers one clean,
 * and the clean callback clears the flag that stops repeated cleans. The flags are static and
 * shared across all calls.
 */
package com.lorrenia.quasato.online.support;

import android.os.Build;

import com.ixnefen.psloglib.PSLogManager;
import com.ixnefen.transcoder.utils.DeviceUtil;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.quasato.user.UserManager;

public final class PowerInfoLogger implements PSLogManager.LogManagerCallback {
    /**
     * Declared before logManager, whose static initializer passes INSTANCE as its callback; the
     * reverse order would pass null.
     */
    public static final PowerInfoLogger INSTANCE = new PowerInfoLogger();

    /**
     * Logs are kept in a "powerinfo/" folder under the device log directory.
     */
    private static final PSLogManager logManager = new PSLogManager(
            DeviceUtil.getLogDir(App.INSTANCE, true, "powerinfo/"), INSTANCE);
    private static boolean uploading;
    private static boolean uploaded;

    private PowerInfoLogger() {
    }

    public final void report() {
        // Calls made while an upload is in progress are ignored until onUploadResult resets the
        // flag.
        if (uploading) return;
        uploading = true;
        // The uploader is identified by the device name, and the app's display name joined to the
        // current user id.
        logManager.uploadLogs(
                "YOUR_PSLOG_APP_ID",
                "android_" + Build.DEVICE,
                AppConfig.instance.getAppShowName() + "-" + UserManager.INSTANCE.getCurrentUserId(),
                20,
                84);
    }

    @Override
    public void onUploadResult(int result) {
        // Cleared on every result, so a failed upload can be retried by the next report.
        uploading = false;
        // 0 counts as success, and only the first success before a clean finishes starts a clean.
        if(result == 0 && !uploaded) {
            uploaded = true;
            logManager.cleanLogs("YOUR_PSLOG_APP_ID");
        }
    }

    @Override
    public void onCleanResult(int result) {
        // Cleared on any clean result, so the next successful upload cleans again.
        uploaded = false;
    }
}
