/*
 * Prepares the streaming SDK. initialize builds a loader and runs preLoad, which continues to
 * preLoadKax only when the current user id differs from the last one the instance recorded;
 * preLoadKax only logs. loadKax is static and separate from any instance. It loads the native
 * libraries, builds a ClientInfo from the user, device and network details, and sets that, a play
 * timeout and the access host for the chosen stream type in StreamSettings.
 */
package com.lorrenia.livelib.room.sdk;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.NetworkUtils3;
import com.lorrenia.quasato.user.UserAccountHelper;

import sdk.stari.net.ClientInfo;
import sdk.stari.net.MediaStreamer;
import sdk.stari.net.StreamSettings;

public class KaxLoader {

    public static final String TAG = KaxLoader.class.getSimpleName();
    private String lastUid;
    private String lastToken;
    private KaxListener listener;
    private int loadCount = 0;

    protected KaxLoader(Context app, KaxListener handler) {
        this.listener = handler;
    }

    public static void initialize(Context context, KaxListener handler) {
        Log.d(TAG, "initialize");
        // The instance is not stored, so every initialize starts with lastUid null and preLoad
        // always proceeds.
        KaxLoader kaxLoader = new KaxLoader(context, handler);
        kaxLoader.preLoad();
    }

    private void preLoad() {
        Log.d(TAG, "preLoad");
        String uid = UserAccountHelper.INSTANCE.getUserId();
        String token = UserAccountHelper.INSTANCE.getToken();
        // compareTo returning 0 means the same user, and the load is skipped. The null check
        // short-circuits before compareTo on the first run.
        if (lastUid == null || uid.compareTo(this.lastUid) != 0) {
            lastUid = uid;
            lastToken = token;
            this.preLoadKax();
        } else {
            Log.d(TAG, "preLoad,skip");
        }
    }

    private void preLoadKax() {
        Log.i(TAG, "preLoadKax");
    }

    public interface KaxListener {
    }

    public static void loadKax(String uid, String token, boolean isKtvType) {
        Log.i(TAG, "loadKax");
        MediaStreamer.loadLibraries();
        String networkType = NetworkUtils3.getNetworkType(App.INSTANCE);
        String osVersion = Build.VERSION.RELEASE;
        // The returned version is discarded; ClientInfo receives the literal "1".
        AppConfig.INSTANCE.getAppVersion();
        String appVersion = "1";
        String device = Build.MANUFACTURER + "/" + Build.MODEL;
        String language = DeviceUtils.getLanguage();
        Log.i(TAG, "loadKax,setClientInfo,in," + uid);
        ClientInfo clientInfo = new ClientInfo(uid, token, appVersion, osVersion, networkType, device, "carrier", language);
        StreamSettings.setClientInfo(clientInfo);
        StreamSettings.setPlayTimeout(15000);
        Log.i(TAG, "loadKax,setClientInfo,out");
        // The same flag picks both the stream type and its host, so the two always match.
        StreamSettings.StreamType type = isKtvType ? StreamSettings.StreamType.KTV : StreamSettings.StreamType.LIVE;
        Uri hostUri = Uri.parse(isKtvType ? "https://ktv.media.example" : "https://stream.media.example");
        StreamSettings.setAccessHost(type, hostUri);
    }
}
