package com.lorrenia.quasato.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.LogUtils2;
import com.lorrenia.framework.App;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.user.UserManager;

import java.util.Locale;

/**
 * The app's own stored data: a key-value store (the launch ad, crash markers, settings), the selected
 * country, the locale in use and the media the user picked to sing. The values live in the
 * "app_data" preferences; the picked media only in memory.
 */
public class AppDataUtils {

    private static final String PREFS_NAME = "app_data";
    private static final String KEY_LAUNCHED = "launched";
    private static final String KEY_COUNTRY = "selected_country";
    private static final String KEY_COUNTRY_CLASS = "selected_country_class";
    private static final String KEY_DELAY_TEST = "delay_test_enabled";
    private static final String KEY_MARKER_DISMISSED = "marker_dismissed";
    private static final String KEY_GIFT_ENTRY_HIDDEN = "gift_entry_hidden";
    private static final String KEY_INCOME_OPEN = "income_open";
    private static final String KEY_INCOME_URL = "income_url";

    private static volatile AppDataUtils instance;

    private final SharedPreferences prefs;
    private SMMediaBean mediaBean;
    private Locale locale = Locale.getDefault();

    private AppDataUtils(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppDataUtils getInstance() {
        if (instance == null) {
            synchronized (AppDataUtils.class) {
                if (instance == null) {
                    instance = new AppDataUtils(App.INSTANCE);
                }
            }
        }
        return instance;
    }

    public static AppDataUtils get() {
        return getInstance();
    }

    /**
     * Opens the store early, off the main thread, so the first screen does not wait for it.
     */
    public static void initAppData() {
        getInstance().prefs.getAll();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /**
     * Marks that the splash has handed over to the app once.
     */
    public void markLaunched() {
        putBoolean(KEY_LAUNCHED, true);
    }

    public String getUserId() {
        return UserManager.INSTANCE.getCurrentUserId();
    }

    public boolean isLoggedIn() {
        return UserManager.INSTANCE.isLoggedIn();
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        if (locale != null) {
            this.locale = locale;
        }
    }

    public SMMediaBean getMediaBean() {
        return mediaBean;
    }

    public void setMediaBean(SMMediaBean mediaBean) {
        this.mediaBean = mediaBean;
    }

    public void setCurrentMedia(SMMediaBean mediaBean) {
        setMediaBean(mediaBean);
    }

    /**
     * Stores the country the user picked for the charts.
     */
    public void saveCountry(Object country) {
        if (country == null) {
            prefs.edit().remove(KEY_COUNTRY).remove(KEY_COUNTRY_CLASS).apply();
        } else {
            prefs.edit().putString(KEY_COUNTRY, new Gson().toJson(country))
                    .putString(KEY_COUNTRY_CLASS, country.getClass().getName()).apply();
        }
    }

    /**
     * The country saved by saveCountry, or null when none is saved.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSelectedCountry() {
        String json = prefs.getString(KEY_COUNTRY, null);
        String className = prefs.getString(KEY_COUNTRY_CLASS, null);
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            return (T) new Gson().fromJson(json, Class.forName(className));
        } catch (Exception e) {
            LogUtils2.error("read selected country: " + e.getMessage());
            return null;
        }
    }

    /**
     * The region the charts are limited to: the selected country, or null for the global charts.
     */
    public Object getRegion() {
        return getSelectedCountry();
    }

    public boolean isDelayTestEnabled() {
        return getBoolean(KEY_DELAY_TEST, false);
    }

    public void setDelayTestEnabled(boolean enabled) {
        putBoolean(KEY_DELAY_TEST, enabled);
    }

    public void setMarkerDismissed(boolean dismissed) {
        putBoolean(KEY_MARKER_DISMISSED, dismissed);
    }

    public boolean isGiftEntryHidden() {
        return getBoolean(KEY_GIFT_ENTRY_HIDDEN, false);
    }

    public boolean isIncomeEnabled() {
        return getBoolean(KEY_INCOME_OPEN, false);
    }

    public String getIncomeUrl() {
        return getString(KEY_INCOME_URL, "");
    }

    /**
     * A media item is a favorite when it carries the id of its favorite record.
     */
    public boolean isFavorite(String favoriteId) {
        return !TextUtils.isEmpty(favoriteId);
    }

    /**
     * Name of the page on top, for the play reports.
     */
    public String getPage() {
        return StateManager.getInstance().getTopPageName();
    }

    /**
     * Where the page on top was opened from.
     */
    public String getSubPage() {
        return StateManager.getInstance().getTopPageSource();
    }

    /**
     * Forgets what belongs to the logged-out user: the picked media, the selected country and the
     * per-user flags. App-wide values (the launch ad, crash markers) stay.
     */
    public void clearUserData() {
        mediaBean = null;
        prefs.edit().remove(KEY_COUNTRY).remove(KEY_COUNTRY_CLASS).remove(KEY_MARKER_DISMISSED)
                .remove(KEY_GIFT_ENTRY_HIDDEN).remove(KEY_INCOME_OPEN).remove(KEY_INCOME_URL).apply();
    }
}
