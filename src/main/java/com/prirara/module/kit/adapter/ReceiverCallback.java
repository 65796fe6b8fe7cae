package com.prirara.module.kit.adapter;

import android.content.Context;

import com.prirara.module.kit.receiver.DateTimeReceiver;
import com.prirara.module.kit.receiver.NetworkReceiver;
import com.prirara.module.kit.receiver.PackageReceiver;
import com.prirara.module.kit.receiver.PowerReceiver;
import com.prirara.module.kit.receiver.ScreenReceiver;

/**
 * One listener for every kit receiver. Each method does nothing here; a subclass overrides the
 * broadcasts it wants.
 */
public class ReceiverCallback implements PackageReceiver.PackageCallback,
        ScreenReceiver.ScreenCallback, DateTimeReceiver.DateTimeCallback,
        NetworkReceiver.NetworkCallback, PowerReceiver.PowerCallback {

    @Override
    public void onPackageAdd(Context context, String packageName) {
    }

    @Override
    public void onPackageUpdateRemoved(Context context, String packageName) {
    }

    @Override
    public void onPackageRemoved(Context context, String packageName) {
    }

    @Override
    public void onPackageReplaced(Context context, String packageName) {
    }

    @Override
    public void onScreenOn(Context context) {
    }

    @Override
    public void onScreenOff(Context context) {
    }

    @Override
    public void onUserPresent(Context context) {
    }

    @Override
    public void onTimeTick(Context context) {
    }

    @Override
    public void onTimeChanged(Context context) {
    }

    @Override
    public void onTimezoneChanged(Context context) {
    }

    @Override
    public void onDateChanged(Context context) {
    }

    @Override
    public void onWifiConnected(Context context) {
    }

    @Override
    public void onMobileConnected(Context context) {
    }

    @Override
    public void onBatteryChanged(Context context, int level, boolean isCharging) {
    }

    @Override
    public void onPowerConnected(Context context, boolean isConnected) {
    }

    @Override
    public void onPowerDisconnected(Context context, boolean isConnected) {
    }
}
