package com.prirara.module.sdk.sdk.advloader;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.prirara.module.kit.ModuleKit;
import com.prirara.module.kit.tools.AssetsConfig;
import com.meldabex.adv.help.init.MagicSdk;

/**
 * Each getter reads a key from the bundled mac.ini asset. It falls back to a built-in default host
 * when that key is missing or empty.
 */
public class HostConfig implements ModuleKit {
    private static String  uploadHost =  "https://ul.upload.example/";


    public static String getPkgHost(){
        String pkgHost = getHostValue("pkg_host");
        return TextUtils.isEmpty(pkgHost) ? "https://pks.a.adhost.example/" : pkgHost;
    }

    public static String getAHost(){
        String aHost = getHostValue("a_host");
        return TextUtils.isEmpty(aHost) ? "https://a.adhost.example/" : aHost;
    }

    public static String getLaHost(){
        String la_Host = getHostValue("la_host");
        return TextUtils.isEmpty(la_Host) ? "https://l.a.adhost.example/" : la_Host;
    }

    public static String getEaHost(){
        String eahost = getHostValue("ea_host");
        return TextUtils.isEmpty(eahost) ? "https://e.a.adhost.example/" : eahost;
    }

    public static String getWpHost(){
        String wpHost = getHostValue("wp_host");
        return TextUtils.isEmpty(wpHost) ? "http://wp.region.example/" : wpHost;
    }

    public static String getCtkHost(){
        String ctkHost = getHostValue("ctk_host");
        return TextUtils.isEmpty(ctkHost) ? "https://c.kits.example/" : ctkHost;
    }

    /**
     * config is created at class initialisation, the first time any getter runs, and keeps the app
     * context for as long as the class lives; hence the lint suppression.
     */
    @SuppressLint("StaticFieldLeak")
    private static AssetsConfig config = new AssetsConfig(MagicSdk.getAppContext(),"mac.ini");

    private static String getHostValue(String key){
        // A null result is treated the same as empty by the getters, so it also yields the default
        // host.
        return null != config ? config.getHost(key,"") : null;
    }

}
