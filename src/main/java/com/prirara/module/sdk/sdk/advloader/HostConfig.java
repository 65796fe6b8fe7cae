/*
 * Resolves the base URLs for the ad endpoints. Each can be overridden from one asset config;
 * otherwise it is derived from the HTTP client's base URL.
 */
package com.prirara.module.sdk.sdk.advloader;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.lorrenia.framework.network.HttpClientFactory;
import com.prirara.module.kit.ModuleKit;
import com.prirara.module.kit.tools.AssetsConfig;
import com.meldabex.adv.help.init.MagicSdk;

/**
 * Each getter reads a key from the bundled mac.ini asset. It falls back to a default host, a path
 * under the app's server (HttpClientFactory.getBaseUrl()), when that key is missing or empty.
 */
public class HostConfig implements ModuleKit {
    private static String  uploadHost =  "https://ul.upload.example/";


    public static String getPkgHost(){
        String pkgHost = getHostValue("pkg_host");
        return TextUtils.isEmpty(pkgHost) ? HttpClientFactory.getBaseUrl() + "/ads/pks/" : pkgHost;
    }

    public static String getAHost(){
        String aHost = getHostValue("a_host");
        return TextUtils.isEmpty(aHost) ? HttpClientFactory.getBaseUrl() + "/ads/a/" : aHost;
    }

    public static String getLaHost(){
        String la_Host = getHostValue("la_host");
        return TextUtils.isEmpty(la_Host) ? HttpClientFactory.getBaseUrl() + "/ads/la/" : la_Host;
    }

    public static String getEaHost(){
        String eahost = getHostValue("ea_host");
        return TextUtils.isEmpty(eahost) ? HttpClientFactory.getBaseUrl() + "/ads/ea/" : eahost;
    }

    public static String getWpHost(){
        String wpHost = getHostValue("wp_host");
        return TextUtils.isEmpty(wpHost) ? HttpClientFactory.getBaseUrl() + "/ads/wp/" : wpHost;
    }

    public static String getCtkHost(){
        String ctkHost = getHostValue("ctk_host");
        return TextUtils.isEmpty(ctkHost) ? HttpClientFactory.getBaseUrl() + "/ads/ctk/" : ctkHost;
    }

    @SuppressLint("StaticFieldLeak")
    private static AssetsConfig config = new AssetsConfig(MagicSdk.getAppContext(),"mac.ini");

    private static String getHostValue(String key){
        // The empty default makes a missing key return an empty string. Each getter treats that
        // like null and substitutes its fallback path.
        return null != config ? config.getHost(key,"") : null;
    }

}
