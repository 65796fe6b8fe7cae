package com.lorrenia.quasato.user.pref

import com.lorrenia.quasato.user.preference.PreferenceDelegate

/** A property kept in the device's preferences: PreferenceDelegate under the name its callers use. */
class PrefDelegate<T>(key: String, default: T) : PreferenceDelegate<T>(key, default)
