package com.lorrenia.framework.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorrenia.framework.App;

import java.util.UUID;

/**
 * The app's stored state (the "appConfig" preferences): the push token, launch and tip counters,
 * one-time guides and flags that pages set. The stored settings are reached as
 * {@link LanguagePrefs}.
 */
public class AppConfig {

    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig instance = INSTANCE;
    public static final com.lorrenia.framework.config.LanguagePrefs languagePrefs =
            com.lorrenia.framework.config.LanguagePrefs.INSTANCE;

    /** The stored settings, reached as AppConfig.LanguagePrefs. */
    public static final class LanguagePrefs extends com.lorrenia.framework.config.LanguagePrefs {
        private LanguagePrefs() {
        }
    }

    private AppConfig() {
    }

    private static SharedPreferences prefs() {
        return App.INSTANCE.getSharedPreferences("appConfig", Context.MODE_PRIVATE);
    }

    private static boolean bool(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    private static void putBool(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    private static int integer(String key) {
        return prefs().getInt(key, 0);
    }

    private static void putInteger(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    private static long time(String key) {
        return prefs().getLong(key, 0L);
    }

    private static void putTime(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    private static String str(String key) {
        return prefs().getString(key, "");
    }

    private static void putStr(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** An id made for this installation on first use and kept after. */
    public static synchronized String getDeviceUuid() {
        String uuid = str("device_uuid");
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            putStr("device_uuid", uuid);
        }
        return uuid;
    }

    // ---- push

    public static String getPushToken() {
        return str("push_token");
    }

    public static void setPushToken(String token) {
        putStr("push_token", token);
    }

    public static boolean isPushTokenRegistered() {
        return bool("push_token_registered", false);
    }

    public static void setPushTokenRegistered(boolean registered) {
        putBool("push_token_registered", registered);
    }

    // ---- counters

    public static long getLaunchCount() {
        return time("launch_count");
    }

    public static void setLaunchCount(long count) {
        putTime("launch_count", count);
    }

    public static int getGiftTipsCount() {
        return integer("gift_tips_count");
    }

    public static void setGiftTipsCount(int count) {
        putInteger("gift_tips_count", count);
    }

    public static long getGiftTipsTime() {
        return time("gift_tips_time");
    }

    public static void setGiftTipsTime(long time) {
        putTime("gift_tips_time", time);
    }

    public static int getShareTipsCount() {
        return integer("share_tips_count");
    }

    public static void setShareTipsCount(int count) {
        putInteger("share_tips_count", count);
    }

    public static long getShareTipsTime() {
        return time("share_tips_time");
    }

    public static void setShareTipsTime(long time) {
        putTime("share_tips_time", time);
    }

    /** When the user last confirmed the notification view, 0 before. */
    public static long getNvConfirmTime() {
        return time("nv_confirm_time");
    }

    public static void setNvConfirmTime(long time) {
        putTime("nv_confirm_time", time);
    }

    // ---- one-time guides and flags

    public static boolean shouldShowSingButtonGuide() {
        return bool("show_sing_button_guide", true);
    }

    public static void setShowSingButtonGuide(boolean show) {
        putBool("show_sing_button_guide", show);
    }

    public static boolean shouldShowSingQueueGuide() {
        return bool("show_sing_queue_guide", true);
    }

    public static void setShowSingQueueGuide(boolean show) {
        putBool("show_sing_queue_guide", show);
    }

    public static boolean isVipRetryDone() {
        return bool("vip_retry_done", false);
    }

    public static void setVipRetryDone(boolean done) {
        putBool("vip_retry_done", done);
    }

    public static boolean isAvatarPromptPending() {
        return bool("avatar_prompt_pending", false);
    }

    public static void setAvatarPromptPending(boolean pending) {
        putBool("avatar_prompt_pending", pending);
    }

    public static boolean isLiveGoldSynced() {
        return bool("live_gold_synced", false);
    }

    public static void setLiveGoldSynced(boolean synced) {
        putBool("live_gold_synced", synced);
    }

    public static boolean isFullHeightVideoEnabled() {
        return bool("full_height_video", false);
    }

    /** Whether the app's language is English. */
    public static boolean isEnglishLanguage() {
        return "en".equalsIgnoreCase(com.lorrenia.framework.config.LanguagePrefs.getLanguageCode());
    }

    public static void setTrendFeedRequested(boolean requested) {
        putBool("trend_feed_requested", requested);
    }

    public static boolean isTrendFeedRequested() {
        return bool("trend_feed_requested", false);
    }

    /** The code an install link carried, kept until sign-up uses it. */
    public static void setDeferredCode(String code) {
        putStr("deferred_code", code);
    }

    public static String getDeferredCode() {
        return str("deferred_code");
    }

    /** The feed item an ad link opened the app for: its id and type, "" when none. */
    public static String getAdContentId() {
        return str("ad_content_id");
    }

    public static void setAdContentId(String id) {
        putStr("ad_content_id", id);
    }

    public static String getAdContentType() {
        return str("ad_content_type");
    }

    public static void setAdContentType(String type) {
        putStr("ad_content_type", type);
    }
}
