package com.lorrenia.config;

import android.content.pm.ApplicationInfo;

import com.lorrenia.framework.App;
import com.lorrenia.framework.config.LanguagePrefs;
import com.lorrenia.framework.network.HttpClientFactory;

/**
 * What this build of the app is: its name, its flavor (the brand the build is for; the brand
 * checks below answer for it), whether it is a debug build, its version, and the web pages of its
 * server. The server is the backend's base url (see {@link HttpClientFactory#getBaseUrl()}).
 */
public class AppConfig {

    public static final String FLAVOR = "quasato";
    public static final String APP_NAME = "quasato";
    public static final String APP_SHOW_NAME = "QuasaTo";

    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig instance = INSTANCE;
    public static final AppConfig appConfigData = INSTANCE;
    public static final LanguagePrefs languagePrefs = LanguagePrefs.INSTANCE;

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public AppConfig getAppConfigData() {
        return this;
    }

    public String getFlavor() {
        return FLAVOR;
    }

    /** The app's id in server calls and VIP types. */
    public String getAppName() {
        return APP_NAME;
    }

    /** The app's name as people see it. */
    public String getAppShowName() {
        return APP_SHOW_NAME;
    }

    /** A debug build: the installed app is debuggable. */
    public boolean isDebug() {
        return App.INSTANCE != null
                && (App.INSTANCE.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** A release build, talking to the product server. */
    public static boolean isProduct() {
        return !INSTANCE.isDebug();
    }

    public String getAppVersion() {
        return LanguagePrefs.getVersionName();
    }

    public String getApiVersionName() {
        return LanguagePrefs.getVersionName();
    }

    public boolean isSuaraku() {
        return "suaraku".equals(FLAVOR);
    }

    public boolean isStarm() {
        return "starm".equals(FLAVOR);
    }

    public boolean isSargam() {
        return "sargam".equals(FLAVOR);
    }

    public boolean isTvpFlavor() {
        return "tvp".equals(FLAVOR);
    }

    /** Whether a new user must go through the login guide before the home page. */
    public boolean isLoginGuideForced() {
        return false;
    }

    /** The server's web pages (shares, help), under the backend's base url. */
    public static String getMobileBaseUrl() {
        return HttpClientFactory.getBaseUrl();
    }

    public String getFaqUrl() {
        return getMobileBaseUrl() + "/faq";
    }
}
