package com.meldabex.adv.component;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.meldabex.adv.help.AdvReportHelper;
import com.prirara.module.kit.base.BaseMagicReceiver;
import com.prirara.module.sdk.d.c.AdvRecordStore;
import com.prirara.module.sdk.d.d.StatDao;

/**
 * Hears the SDK's init broadcast (ACTION_INIT, sent once the SDK is set up) and then tidies up:
 * drops the records and stats of past weeks and sends the reports kept from earlier runs.
 */
public final class ConfigReceiver extends BaseMagicReceiver {

    public static final String ACTION_INIT = "com.meldabex.adv.ACTION_INIT";

    @Override
    protected void onReceive(Intent intent, String action) {
        if (ACTION_INIT.equals(action)) {
            AdvRecordStore.deleteExpired(mAppContext);
            StatDao.deleteExpired(mAppContext);
            AdvReportHelper.checkReport(mAppContext);
        }
    }

    public void register(Context context) {
        try {
            context.registerReceiver(this, new IntentFilter(ACTION_INIT));
        } catch (Exception e) {
        }
    }
}
