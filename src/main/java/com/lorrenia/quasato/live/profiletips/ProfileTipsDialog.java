/*
 * Shows a confirmation dialog with the enter-profile tip and cancel and yes buttons, and calls the
 * given callback only for the yes button. Nothing is shown when liveMode is 1 or the activity is
 * already destroyed.
 */
package com.lorrenia.quasato.live.profiletips;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.onlinelib.R;

public class ProfileTipsDialog {

    public static void show(Activity context, int liveMode, MaterialDialog.SingleButtonCallback callback) {
        if (liveMode == 1) {
            return;
        }
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(ResourceUtils.getString2(R.string.live_enterprofile_tips));
        builder.negativeText(ResourceUtils.getString2(R.string.CANCEL));
        builder.positiveText(ResourceUtils.getString2(R.string.yes));
        // No callback is set for cancel, so that button only closes the dialog.
        builder.onPositive(callback);
        builder.show();
    }
}
