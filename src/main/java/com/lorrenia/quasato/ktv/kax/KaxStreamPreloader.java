/*
 * Sets up the stream SDK's process-wide settings before any KTV stream is made. It loads the
 * native libraries, reports the client's identity and device details, and sets a play timeout and
 * the KTV access host. All of this is static state, so each call overwrites what earlier calls
 * set.
 */
package com.lorrenia.quasato.ktv.kax;

import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.lorrenia.framework.App;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.NetworkUtils3;

import sdk.stari.net.ClientInfo;
import sdk.stari.net.MediaStreamer;
import sdk.stari.net.StreamSettings;

public class KaxStreamPreloader {
    public static void setClientInfo(String uid, String token) {
        MediaStreamer.loadLibraries();
        String reachability = NetworkUtils3.getReachability(App.INSTANCE.getApplicationContext());
        String os_version = Build.VERSION.RELEASE;
        // Concatenating with an empty string turns the version code into the String that the
        // ClientInfo constructor takes.
        String app_version = "" + DeviceUtils.getVersionCode();
        String device = Build.MODEL;
        String carrier = "carrier";
        String language = DeviceUtils.getLanguage();

        Log.i("KaxStreamPreloader", "loadKax,setClientInfo,in,"+uid);

        ClientInfo info = new ClientInfo(uid,token,app_version,os_version,reachability,
                device, carrier, language);

        StreamSettings.setClientInfo(info);
        StreamSettings.setPlayTimeout(15000);

        Uri uri = Uri.parse("https://ktv.stream.example");
        StreamSettings.setAccessHost(StreamSettings.StreamType.KTV, uri);


        Log.i("KaxStreamPreloader", "loadKax,setClientInfo,out");
    }
}
