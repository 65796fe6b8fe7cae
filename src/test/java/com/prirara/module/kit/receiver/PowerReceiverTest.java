package com.prirara.module.kit.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.prirara.module.kit.adapter.ReceiverCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The power receiver hands on the battery level in percent and whether the phone charges, and
 * plugging in or out.
 */
@Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class PowerReceiverTest {

    static class Heard extends ReceiverCallback {
        int level = -1;
        Boolean charging;
        Boolean connected;

        @Override
        public void onBatteryChanged(Context context, int level, boolean isCharging) {
            this.level = level;
            this.charging = isCharging;
        }

        @Override
        public void onPowerDisconnected(Context context, boolean isConnected) {
            connected = isConnected;
        }
    }

    @Test
    public void batteryLevelIsHandedOnInPercent() {
        Application app = RuntimeEnvironment.getApplication();
        Heard heard = new Heard();
        new PowerReceiver(heard).register(app);

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45)
                .putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        ShadowLooper.idleMainLooper();
        assertEquals(90, heard.level);
        assertTrue(heard.charging);

        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 120)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
        ShadowLooper.idleMainLooper();
        assertEquals(100, heard.level);
        assertFalse(heard.charging);
        assertFalse(heard.connected);
    }
}
