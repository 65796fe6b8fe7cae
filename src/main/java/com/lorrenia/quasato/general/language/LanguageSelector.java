package com.lorrenia.quasato.general.language;

import android.content.Context;

import com.lorrenia.quasato.general.contentlanguage.LanguageUtilsKt;

/**
 * Opens the content-language picker with a code preselected; the choice comes back as a
 * LanguageChangedEvent.
 */
public final class LanguageSelector {

    private LanguageSelector() {
    }

    public static void open(Context context, String languageCode) {
        LanguageUtilsKt.showLanguage(context, languageCode);
    }
}
