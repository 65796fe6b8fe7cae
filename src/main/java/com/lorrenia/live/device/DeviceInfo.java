/*
 * Fills static device fields from Build, the secure settings and the network utility, turning null
 * results into empty strings.
 */
package com.lorrenia.live.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorrenia.framework.utils.DeviceIdUtils;
import com.lorrenia.framework.utils.NetworkUtils3;

public class DeviceInfo {
    
    public static int platform = 0;
    public static int osType = 0;
    public static int networkType = 0;
    public static String model = "";
    public static String osVersion = "";
    public static String androidId = "";
    public static String manufacturer = "";
    public static String imei = "";
    public static String imsi = "";
    public static String carrier = "";
    public static int buildNumber = 0;
    
    /**
     * Uses the application context for lookups. A null or empty Android ID is replaced by
     * DeviceIdUtils.getDeviceId. imei and manufacturer are only null-guarded here, not read from
     * the device. platform, osType, networkType, imsi and buildNumber keep their defaults.
     */
    public static void collectDeviceInfo(Context context) {
        model = Build.MODEL;
        if (model == null) {
            model = "";
        }
        osVersion = Build.VERSION.RELEASE;
        if (osVersion == null) {
            osVersion = "";
        }
        androidId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
            Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceIdUtils.getDeviceId();
        }
        if (imei == null) {
            imei = "";
        }
        if (manufacturer == null) {
            manufacturer = "";
        }
        carrier = NetworkUtils3.getCarrier(context.getApplicationContext());
    }
}
