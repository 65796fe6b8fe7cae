package com.lorrenia.framework.utils;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Names of languages as their speakers write them.
 */
public final class LanguageUtils {

    private LanguageUtils() {
    }

    /**
     * The name of the language of a code such as "hi-IN", "pt_BR" or "en", in that language and
     * capitalised ("English", "Português"); the code itself when it names no language.
     */
    public static String getDisplayLanguage(String code) {
        if (TextUtils.isEmpty(code)) {
            return code;
        }
        Locale locale = Locale.forLanguageTag(code.replace('_', '-'));
        String name = locale.getDisplayLanguage(locale);
        if (TextUtils.isEmpty(name)) {
            return code;
        }
        return name.substring(0, 1).toUpperCase(locale) + name.substring(1);
    }
}
