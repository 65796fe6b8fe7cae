package com.lorrenia.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.lorrenia.framework.App;
import com.lorrenia.framework.config.AppConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The id the server knows this device by: Android's id for the app, or, where the system gives
 * none, an id made for this installation and kept.
 */
public class DeviceIdUtils {

    private static String deviceId;

    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            String id = App.INSTANCE == null ? null
                    : Settings.Secure.getString(App.INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceId = TextUtils.isEmpty(id) ? AppConfig.getDeviceUuid() : id;
        }
        return deviceId;
    }

    /** The device's make, model and id hashed (MD5, hex), so they are not sent in the clear. */
    public static String getHashedDeviceInfo() {
        String info = Build.MANUFACTURER + "|" + Build.MODEL + "|" + getDeviceId();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(info.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /** The Wi-Fi adapter's MAC address as the system reports it, "" when there is none. */
    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getWlanMacAddress() {
        WifiManager wifi = App.INSTANCE == null ? null
                : (WifiManager) App.INSTANCE.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }
}
