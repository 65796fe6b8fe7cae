package com.lorrenia.quasato.user

import android.content.SharedPreferences
import com.lorrenia.quasato.config.ConfigRepository
import java.util.Locale

/**
 * Static access to the signed-in account (kept by UserAccount) and to the per-account times,
 * counters and flags that the lobby, live and check-in screens keep between starts.
 */
object UserAccountHelper {

    @JvmStatic
    val userId: String?
        get() = UserAccount.helper.userId

    @JvmStatic
    val token: String?
        get() = UserAccount.helper.token

    @JvmStatic
    val accessToken: String?
        get() = UserAccount.helper.accessToken

    @JvmStatic
    val tokenSecret: String?
        get() = UserAccount.helper.tokenSecret

    @JvmStatic
    val preferences: SharedPreferences
        get() = UserAccount.helper.preferences

    private fun getLong(key: String): Long = preferences.getLong(key, 0L)

    private fun putLong(key: String, value: Long) = preferences.edit().putLong(key, value).apply()

    /** The language of the device, e.g. "en". */
    @JvmStatic
    val language: String
        get() = Locale.getDefault().language

    @JvmStatic
    val countryCode: String
        get() = Locale.getDefault().country

    @JvmStatic
    val countryName: String
        get() = Locale.getDefault().displayCountry

    /** The extra parameter of the people-you-may-know request, as the server last set it. */
    @JvmStatic
    val pymkParam: String
        get() = preferences.getString("pymk_param", null) ?: ""

    /** 1 when the feed shows the trend layout. */
    @JvmStatic
    val trendMode: Int
        get() = preferences.getInt("trend_mode", 0)

    @JvmStatic
    val defaultTabId: Int
        get() = preferences.getInt("default_tab_id", 0)

    @JvmStatic
    fun isDefaultLanguageMode(): Boolean = preferences.getBoolean("default_language_mode", true)

    /** Whether the settings offer the language mode, as the server's content config sets it. */
    @JvmStatic
    fun isLanguageModeSupported(): Boolean = ConfigRepository.INSTANCE.contentConfig.languageModeSupported == true

    /** Whether a picked content language restarts the app in it, as the server's content config sets it. */
    @JvmStatic
    fun isLanguageResetEnabled(): Boolean = ConfigRepository.INSTANCE.contentConfig.languageResetEnabled == true

    /** True once the user has picked a content language. */
    @JvmStatic
    fun isContentLanguageEnabled(): Boolean = !UserAccount.getContentLanguageCode().isNullOrEmpty()

    @JvmStatic
    var lastRefreshTime: Long
        get() = getLong("last_refresh_time")
        set(value) = putLong("last_refresh_time", value)

    @JvmStatic
    var lobbyRefreshTime: Long
        get() = getLong("lobby_refresh_time")
        set(value) = putLong("lobby_refresh_time", value)

    @JvmStatic
    var lobbyLoadTime: Long
        get() = getLong("lobby_load_time")
        set(value) = putLong("lobby_load_time", value)

    @JvmStatic
    var lobbyCollabLastTime: Long
        get() = getLong("lobby_collab_last_time")
        set(value) = putLong("lobby_collab_last_time", value)

    @JvmStatic
    var lastCheckInTime: Long
        get() = getLong("last_check_in_time")
        set(value) = putLong("last_check_in_time", value)

    @JvmStatic
    var lastCheckInReminderTime: Long
        get() = getLong("last_check_in_reminder_time")
        set(value) = putLong("last_check_in_reminder_time", value)

    /** How often the user has entered a live room; the hints stop after a few. */
    @JvmStatic
    var broadcastCount: Int
        get() = preferences.getInt("broadcast_count", 0)
        set(value) = preferences.edit().putInt("broadcast_count", value).apply()

    @JvmStatic
    var isLiveGuideNeeded: Boolean
        get() = preferences.getBoolean("live_guide_needed", true)
        set(value) = preferences.edit().putBoolean("live_guide_needed", value).apply()

    @JvmStatic
    fun shouldShowKtvGuide(): Boolean = preferences.getBoolean("show_ktv_guide", true)

    @JvmStatic
    fun setShouldShowKtvGuide(show: Boolean) = preferences.edit().putBoolean("show_ktv_guide", show).apply()

    /** Set when the first start found a deferred deep link to open. */
    @JvmStatic
    fun setDeferredDeepLinkFlag(flag: Boolean) = preferences.edit().putBoolean("deferred_deep_link", flag).apply()
}
