/*
 * Holds the process-wide stream SDK choice. initSdk records the type and runs the matching setup:
 * the PSiRoom config with the given level, or the Kax preloader with the user id and token. It
 * then marks the SDK initialized. Any other type is only recorded.
 */
package com.lorrenia.ktvlib.stream;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ixnefen.pi_iroom.Utils;
import com.lorrenia.framework.App;
import com.lorrenia.ktvlib.psiroom.PSiRoomConfig;
import com.lorrenia.ktvlib.utils.StreamInfoUtils;
import com.lorrenia.quasato.ktv.kax.KaxStreamPreloader;
import com.lorrenia.quasato.user.UserAccount;

public abstract class StreamSdk {
    private static boolean initialized = false;
    private static String streamType;

    public abstract void attach(Activity activity, ViewGroup container, StreamInfoUtils.BaseStreamInfo streamInfo);

    public static void initSdk(String streamType, int sdkLevel) {
        StreamSdk.streamType = streamType;
        if (TextUtils.equals(streamType, "psiroom")) {
            PSiRoomConfig.initSdk(sdkLevel);
        } else if (TextUtils.equals(streamType, "kaxroom")) {
            KaxStreamPreloader.setClientInfo(UserAccount.INSTANCE.getUserId(), UserAccount.INSTANCE.getToken());
        }
        initialized = true;
    }

    /**
     * Only the psiroom type runs the device-support check; any other or unset type reports
     * supported.
     */
    public static boolean isSupported() {
        boolean result = true;
        if (TextUtils.equals(streamType, "psiroom")) {
            result = Utils.supportCreator(App.INSTANCE);
        }
        return result;
    }

    public static void reset() {
        // Clears only the flag; the recorded stream type stays.
        initialized =  false;
    }
}
