package com.lorrenia.quasato.user.preference

import android.content.Context
import com.lorrenia.framework.App
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept in the device's preferences under the key (kept across starts), with the
 * default while none was written. Booleans, ints, longs, floats and strings.
 */
open class PreferenceDelegate<T>(private val key: String, private val default: T) : ReadWriteProperty<Any?, T> {

    private val preferences by lazy { App.INSTANCE.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) }

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Boolean -> preferences.getBoolean(key, default)
        is Int -> preferences.getInt(key, default)
        is Long -> preferences.getLong(key, default)
        is Float -> preferences.getFloat(key, default)
        is String -> preferences.getString(key, default)
        else -> throw IllegalArgumentException("A preference cannot hold $default")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = preferences.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("A preference cannot hold $value")
        }
        editor.apply()
    }

    companion object {
        private const val PREFS_NAME = "user_preferences"
    }
}
