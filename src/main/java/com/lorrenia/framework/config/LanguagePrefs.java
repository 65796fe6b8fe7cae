package com.lorrenia.framework.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.lorrenia.framework.App;

import java.util.Locale;

/**
 * The app's stored settings (the "appGeneralData" preferences): the chosen app and content
 * language, the country, and the small switches and counters of the pages. Each setting keeps its
 * value across starts; an unset one reads as its default.
 */
public class LanguagePrefs {

    public static final LanguagePrefs INSTANCE = new LanguagePrefs();

    private static final String FILE = "appGeneralData";

    protected LanguagePrefs() {
    }

    public static LanguagePrefs getInstance() {
        return INSTANCE;
    }

    /** The store itself, for keys of its own. */
    public static LanguagePrefs getPreferences() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return App.INSTANCE.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    // ---- keys of the callers' own

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static boolean bool(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private static void putBool(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static String str(String key) {
        return prefs().getString(key, "");
    }

    private static void str(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    // ---- language and country

    /** The app language the user chose ("" when none: the device's is used). */
    public static String getLanguage() {
        return str("language");
    }

    public static void setLanguage(String language) {
        str("language", language);
    }

    /** The code of the app's language: the chosen one, else the device's (e.g. "en"). */
    public static String getLanguageCode() {
        String code = str("language_code");
        return code.isEmpty() ? Locale.getDefault().getLanguage() : code;
    }

    public static void setLanguageCode(String code) {
        str("language_code", code);
    }

    public static String getLanguageName() {
        return str("language_name");
    }

    public static void setLanguageName(String name) {
        str("language_name", name);
    }

    public static void setSelectedLanguageName(String name) {
        setLanguageName(name);
    }

    /** The language the app's resources were last switched to ("" before the first switch). */
    public static String getAppliedLanguage() {
        return str("applied_language");
    }

    public static void setAppliedLanguage(String language) {
        str("applied_language", language);
    }

    /** A language a link asked for before the user signed up, applied after the guide. */
    public static String getNuxDeferLanguage() {
        return str("nux_defer_language");
    }

    public static void setNuxDeferLanguage(String language) {
        str("nux_defer_language", language);
    }

    /** The language of the content shown, the app language's code when none was chosen. */
    public static String getContentLanguageCode() {
        String code = str("content_language_code");
        return code.isEmpty() ? getLanguageCode() : code;
    }

    public static void setContentLanguageCode(String code) {
        str("content_language_code", code);
    }

    public static String getContentLanguage() {
        return getContentLanguageCode();
    }

    /** The user's country (ISO code), the device's when none was set. */
    public static String getCountryCode() {
        String code = str("country");
        return code.isEmpty() ? Locale.getDefault().getCountry() : code;
    }

    public static void setCountry(String country) {
        str("country", country);
    }

    // ---- device and app

    public static String getDeviceToken() {
        return str("device_token");
    }

    public static void setDeviceToken(String token) {
        str("device_token", token);
    }

    /** The installed app's version name, "" when it cannot be read. */
    public static String getVersionName() {
        try {
            String name = App.INSTANCE.getPackageManager().getPackageInfo(App.INSTANCE.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static void setInviteCode(String code) {
        str("invite_code", code);
    }

    public static String getInviteCode() {
        return str("invite_code");
    }

    /** The url pattern of profile pictures that the server's config gives, "" before it came. */
    public static String getProfileImageUrlTemplate() {
        return str("profile_image_url_template");
    }

    public static void setProfileImageUrlTemplate(String template) {
        str("profile_image_url_template", template);
    }

    public static boolean isTestServer() {
        return bool("test_server", false);
    }

    public static boolean isTestEnv() {
        return isTestServer();
    }

    public static boolean isFirstLaunch() {
        return bool("first_launch", true);
    }

    public static void setFirstLaunch(boolean first) {
        putBool("first_launch", first);
    }

    public static boolean shouldLoadConfigSync() {
        return bool("load_config_sync", true);
    }

    public static void setLoadConfigSync(boolean sync) {
        putBool("load_config_sync", sync);
    }

    public static boolean isDeferredLinkEnabled() {
        return bool("deferred_link_enabled", true);
    }

    public static void setDeferredLinkChecked(boolean enabled) {
        putBool("deferred_link_enabled", enabled);
    }

    // ---- pages

    public static boolean isPhoneFirst() {
        return bool("phone_first", false);
    }

    public static void setPhoneFirst(boolean phoneFirst) {
        putBool("phone_first", phoneFirst);
    }

    public static boolean isNotificationEnabled() {
        return bool("notification_enabled", true);
    }

    public static void setNotificationEnabled(boolean enabled) {
        putBool("notification_enabled", enabled);
    }

    public static void setNotificationConfigured(boolean configured) {
        putBool("notification_configured", configured);
    }

    public static boolean isNotificationConfigured() {
        return bool("notification_configured", false);
    }

    public static boolean isCollabRecommendEnabled() {
        return bool("collab_recommend_enabled", true);
    }

    public static boolean isOriginalImageRatioEnabled() {
        return bool("original_image_ratio", false);
    }

    public static boolean hasLoadedPopular() {
        return bool("loaded_popular", false);
    }

    public static void setCacheCleared(boolean cleared) {
        putBool("cache_cleared", cleared);
    }

    public static boolean isCacheCleared() {
        return bool("cache_cleared", false);
    }

    public static void setGuideShown(boolean shown) {
        putBool("guide_shown", shown);
    }

    public static boolean isGuideShown() {
        return bool("guide_shown", false);
    }

    public static void setMultiVoiceTipsShown(boolean shown) {
        putBool("multi_voice_tips_shown", shown);
    }

    public static void setKtvEndMessageShown(boolean shown) {
        putBool("ktv_end_message_shown", shown);
    }

    public static int getTrendMode() {
        return prefs().getInt("trend_mode", 0);
    }

    public static int getHomeTabStyle() {
        return prefs().getInt("home_tab_style", 0);
    }

    public static int getSongDetailDefaultTab() {
        return prefs().getInt("song_detail_default_tab", 0);
    }

    public static int getPartiesBadgeCount() {
        return prefs().getInt("parties_badge_count", 0);
    }

    public static void setPartiesBadgeCount(int count) {
        prefs().edit().putInt("parties_badge_count", count).apply();
    }

    public static long getPartiesBadgeTime() {
        return prefs().getLong("parties_badge_time", 0L);
    }

    public static void setPartiesBadgeTime(long time) {
        prefs().edit().putLong("parties_badge_time", time).apply();
    }

    public static long getLastLoadTime() {
        return prefs().getLong("last_load_time", 0L);
    }

    public static void setLastLoadTime(long time) {
        prefs().edit().putLong("last_load_time", time).apply();
    }
}
