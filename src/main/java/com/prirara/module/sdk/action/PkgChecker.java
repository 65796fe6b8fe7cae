package com.prirara.module.sdk.action;

import android.content.Context;
import android.text.TextUtils;

import com.meldabex.adv.help.AdvReportHelper;
import com.prirara.module.sdk.tools.prefs.PrefsUtils;

/**
 * Remembers which ad led to an app (by package) when the ad is opened, and reports the ad when
 * that app is installed.
 */
public final class PkgChecker {

    private static final String PREF_CLICK = "sp_click_pkg_";
    private static final PkgChecker INSTANCE = new PkgChecker();

    public static PkgChecker getInstance() {
        return INSTANCE;
    }

    private PkgChecker() {
    }

    public void recordClick(Context context, String pkg, String adid) {
        if (!TextUtils.isEmpty(pkg) && !TextUtils.isEmpty(adid)) {
            PrefsUtils.putString(context, PREF_CLICK + pkg, adid);
        }
    }

    public String getClickedAdid(Context context, String pkg) {
        return TextUtils.isEmpty(pkg) ? "" : PrefsUtils.getString(context, PREF_CLICK + pkg, "");
    }

    public void forget(Context context, String pkg) {
        PrefsUtils.remove(context, PREF_CLICK + pkg);
    }

    /**
     * installed: the package has just been added (true) or removed (false). A removed app's
     * click is forgotten.
     */
    public void check(Context context, String pkg, boolean installed) {
        String adid = getClickedAdid(context, pkg);
        if (TextUtils.isEmpty(adid)) {
            return;
        }
        if (installed) {
            AdvReportHelper.logInstalledReport(context, adid);
        } else {
            forget(context, pkg);
        }
    }
}
