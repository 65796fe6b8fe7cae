package com.meldabex.adv.component;

import android.content.Context;

import com.meldabex.adv.help.AdvDataHelper;
import com.meldabex.adv.help.AdvReportHelper;
import com.prirara.module.kit.adapter.ReceiverCallback;
import com.prirara.module.sdk.d.c.AdvRecordStore;
import com.prirara.module.sdk.d.d.StatDao;
import com.prirara.module.sdk.sdk.advloader.ServerSync;
import com.prirara.module.sdk.support.cache.AdvCacheManager;

/**
 * What the SDK does on the broadcasts of its receivers, before it hands each one on to the
 * app's callback (may be null): a network connection sends the kept reports; a new day or a
 * changed clock drops the records and stats of past weeks and learns the server's time again; an
 * app installed or removed is checked against the ads that led to it; the user unlocking the
 * screen drops the expired groups.
 */
public class ConfigCallback extends ReceiverCallback {

    private final ReceiverCallback callback;

    public ConfigCallback(ReceiverCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPackageAdd(Context context, String packageName) {
        AdvDataHelper.checkPkName(packageName, true);
        if (callback != null) {
            callback.onPackageAdd(context, packageName);
        }
    }

    @Override
    public void onPackageUpdateRemoved(Context context, String packageName) {
        if (callback != null) {
            callback.onPackageUpdateRemoved(context, packageName);
        }
    }

    @Override
    public void onPackageRemoved(Context context, String packageName) {
        AdvDataHelper.checkPkName(packageName, false);
        if (callback != null) {
            callback.onPackageRemoved(context, packageName);
        }
    }

    @Override
    public void onPackageReplaced(Context context, String packageName) {
        if (callback != null) {
            callback.onPackageReplaced(context, packageName);
        }
    }

    @Override
    public void onScreenOn(Context context) {
        if (callback != null) {
            callback.onScreenOn(context);
        }
    }

    @Override
    public void onScreenOff(Context context) {
        if (callback != null) {
            callback.onScreenOff(context);
        }
    }

    @Override
    public void onUserPresent(Context context) {
        AdvCacheManager.Companion.getInstance().refresh(context);
        if (callback != null) {
            callback.onUserPresent(context);
        }
    }

    @Override
    public void onTimeTick(Context context) {
        if (callback != null) {
            callback.onTimeTick(context);
        }
    }

    @Override
    public void onTimeChanged(Context context) {
        ServerSync.syncTimeOffset(context);
        if (callback != null) {
            callback.onTimeChanged(context);
        }
    }

    @Override
    public void onTimezoneChanged(Context context) {
        if (callback != null) {
            callback.onTimezoneChanged(context);
        }
    }

    @Override
    public void onDateChanged(Context context) {
        AdvRecordStore.deleteExpired(context);
        StatDao.deleteExpired(context);
        if (callback != null) {
            callback.onDateChanged(context);
        }
    }

    @Override
    public void onWifiConnected(Context context) {
        AdvReportHelper.checkReport(context);
        if (callback != null) {
            callback.onWifiConnected(context);
        }
    }

    @Override
    public void onMobileConnected(Context context) {
        AdvReportHelper.checkReport(context);
        if (callback != null) {
            callback.onMobileConnected(context);
        }
    }

    @Override
    public void onBatteryChanged(Context context, int level, boolean isCharging) {
        if (callback != null) {
            callback.onBatteryChanged(context, level, isCharging);
        }
    }

    @Override
    public void onPowerConnected(Context context, boolean isConnected) {
        if (callback != null) {
            callback.onPowerConnected(context, isConnected);
        }
    }

    @Override
    public void onPowerDisconnected(Context context, boolean isConnected) {
        if (callback != null) {
            callback.onPowerDisconnected(context, isConnected);
        }
    }
}
