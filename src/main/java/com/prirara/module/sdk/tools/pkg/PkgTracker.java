package com.prirara.module.sdk.tools.pkg;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meldabex.adv.help.AdvReportHelper;
import com.prirara.module.sdk.action.PkgChecker;

/**
 * Follows an app installed from an ad: once it can be started, the ad's launch is reported and
 * the click is forgotten.
 */
public final class PkgTracker {

    private PkgTracker() {
    }

    public static void track(Context context, String pkg) {
        String adid = PkgChecker.getInstance().getClickedAdid(context, pkg);
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (launch != null) {
            AdvReportHelper.logLaunchReport(context, adid);
            PkgChecker.getInstance().forget(context, pkg);
        }
    }
}
