package com.lorrenia.framework.signature;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceIdUtils;
import com.lorrenia.framework.utils.LogUtils2;

public class SMValidater {
    private static final String TAG = SMValidater.class.getSimpleName();

    static {
        // The native methods below need the "framework" library, which loads when this class first
        // initializes. Where it is not there, the native methods throw when called and qmVid
        // serves its fallback.
        try {
            System.loadLibrary("framework");
        } catch (UnsatisfiedLinkError e) {
            LogUtils2.logException("framework library missing", e);
        }
    }


    public static String _d() {
        return DeviceIdUtils.getDeviceId();
    }

    public static String _h() {
        // Joins the hashed device info and the WLAN MAC value with "-".
        return DeviceIdUtils.getHashedDeviceInfo() + "-" + DeviceIdUtils.getWlanMacAddress();
    }

    @SuppressLint("HardwareIds")
    public static String _a() {
        // Returns an empty string if the lookup throws.
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(App.INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    public native boolean isValidSignature();

    private static long _l_g_vid_ts = -1;


    private static byte[] _l_vid = null;

    public static native byte[] validVid();

    // Caches the native VID for up to one minute.
    public static byte[] qmVid() {
        // _l_g_vid_ts starts at -1, so the first call always goes to the native method.
        if (System.currentTimeMillis() - _l_g_vid_ts <= 60 * 1000 && _l_vid != null) {
            return _l_vid;
        }
        try {
            _l_vid = validVid();
        } catch (Throwable ignore) {
            LogUtils2.logException("getVid error", ignore);
        }
        // A null result or a thrown error is replaced by a fixed fallback value, which is cached
        // like a real one.
        if (_l_vid == null) {
            _l_vid = "DEADBEAF".getBytes();
        }
        // The timestamp is refreshed even after a failure, so the fallback is served for up to a
        // minute before the next attempt.
        _l_g_vid_ts = System.currentTimeMillis();
        return _l_vid;

    }

}
