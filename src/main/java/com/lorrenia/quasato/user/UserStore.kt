package com.lorrenia.quasato.user

/**
 * Whether the last sign-in went on to a deep link instead of the main screen.
 */
object UserStore {

    private const val KEY_DEEP_LINK = "login_deep_link"

    @JvmStatic
    fun setDeepLink(deepLink: Boolean) {
        UserAccount.helper.preferences.edit().putBoolean(KEY_DEEP_LINK, deepLink).apply()
    }

    @JvmStatic
    fun isDeepLink(): Boolean = UserAccount.helper.preferences.getBoolean(KEY_DEEP_LINK, false)
}
