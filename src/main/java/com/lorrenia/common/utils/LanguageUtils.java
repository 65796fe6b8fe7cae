package com.lorrenia.common.utils;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Whether a language code ("hi", "pt-BR", "in_ID") names a language that is known.
 */
public final class LanguageUtils {

    public static final LanguageUtils INSTANCE = new LanguageUtils();

    private final Set<String> languages = new HashSet<>(Arrays.asList(Locale.getISOLanguages()));

    private LanguageUtils() {
    }

    public boolean hasLanguage(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        String language = code.split("[-_]")[0].toLowerCase(Locale.US);
        // "in" is the old code of Indonesian that Android still uses.
        return languages.contains(language) || "in".equals(language);
    }
}
