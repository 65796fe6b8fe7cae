/*
 * Property delegate that reads and writes one SharedPreferences key, choosing the typed getter or
 * putter from the runtime type of the default or the new value. Subclasses supply the
 * SharedPreferences; when that is null, reads return the default and writes do nothing. Only Long,
 * Integer, String, Boolean and Float are handled; any other type, including a null value on write,
 * throws IllegalArgumentException.
 */
package com.lorrenia.framework.config;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public abstract class PreferenceProperty<T> {
    private final String preferenceKey;
    private final T defaultValue;

    public abstract SharedPreferences getPreferences();

    public PreferenceProperty(String key, T defValue) {
        this.preferenceKey = key;
        this.defaultValue = defValue;
    }

    public T getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkParameterIsNotNull(property, "property");
        Object result;
        if (getPreferences() == null) {
            result = defaultValue;
        } else {
            SharedPreferences prefs = getPreferences();
            if (prefs == null) {
                Intrinsics.throwNpe();
            }

            // The getter is chosen by the default's type, not by what is stored, so a key stored
            // under another type makes the Android getter throw ClassCastException.
            T def = defaultValue;
            // For a default of 0L this Long branch runs; a default of 0, an Integer, takes the
            // getInt branch instead.
            if (def instanceof Long) {
                result = prefs.getLong(preferenceKey, ((Number) defaultValue).longValue());
            } else if (def instanceof Integer) {
                result = prefs.getInt(preferenceKey, ((Number) defaultValue).intValue());
            } else if (def instanceof String) {
                result = prefs.getString(preferenceKey, (String) defaultValue);
            } else if (def instanceof Boolean) {
                result = prefs.getBoolean(preferenceKey, (Boolean) defaultValue);
            } else {
                if (!(def instanceof Float)) {
                    throw new IllegalArgumentException("This type can be saved into Preferences");
                }

                result = prefs.getFloat(preferenceKey, ((Number) defaultValue).floatValue());
            }
        }

        // The unchecked cast holds because each branch yields the same boxed type as the default.
        return (T) result;
    }

    @SuppressLint({"CommitPrefEdits"})
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        SharedPreferences prefs;
        Intrinsics.checkParameterIsNotNull(property, "property");
        prefs = getPreferences();
        if (prefs != null) {
            SharedPreferences.Editor edit = prefs.edit();
            SharedPreferences.Editor editor;
            // Here the branch follows the new value's type, so callers must pass the same type as
            // the default for getValue to read it back.
            if (value instanceof Long) {
                editor = edit.putLong(preferenceKey, ((Number) value).longValue());
            } else if (value instanceof String) {
                editor = edit.putString(preferenceKey, (String) value);
            } else if (value instanceof Integer) {
                editor = edit.putInt(preferenceKey, ((Number) value).intValue());
            } else if (value instanceof Boolean) {
                editor = edit.putBoolean(preferenceKey, (Boolean) value);
            } else {
                if (!(value instanceof Float)) {
                    throw new IllegalArgumentException("This type can be saved into Preferences");
                }

                editor = edit.putFloat(preferenceKey, ((Number) value).floatValue());
            }
            // apply writes to disk in the background but updates the in-memory map at once, so an
            // immediate getValue sees the new value.
            editor.apply();
        }
    }
}
