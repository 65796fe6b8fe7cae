package com.lorrenia.quasato.live.profiletips;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.lorrenia.framework.utils.ActivityUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.onlinelib.R;

public class ProfileTipsDialog {

    public static void show(Activity context, int liveMode, MaterialDialog.i callback) {
        // Live mode 1 never shows this prompt.
        if (liveMode == 1) {
            return;
        }
        // A destroyed activity cannot host a dialog, so the call does nothing.
        if (ActivityUtils.isActivityDestroyed(context)) {
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.b(ResourceUtils.getString2(R.string.live_enterprofile_tips));
        builder.d(ResourceUtils.getString2(R.string.CANCEL));
        builder.c(ResourceUtils.getString2(R.string.yes));
        builder.a(callback);
        builder.c();
    }
}
