package com.lorrenia.common.utils;

import com.lorrenia.quasato.general.contentlanguage.LanguageUtils;

/**
 * The country that goes with an app language, where the language's content is regional ("hi" is
 * India's); "" for the others.
 */
public final class LocaleUtils {

    public static final LocaleUtils INSTANCE = new LocaleUtils();

    private LocaleUtils() {
    }

    public String getCountryCode(String languageCode) {
        return LanguageUtils.getCountryCode(languageCode);
    }
}
