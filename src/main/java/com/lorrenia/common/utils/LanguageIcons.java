package com.lorrenia.common.utils;

import com.lorrenia.quasato.R;

/**
 * The icon that shows a content language on the feed's language button.
 */
public final class LanguageIcons {

    private LanguageIcons() {
    }

    /** One icon serves every language. */
    public static int getIconRes(String language) {
        return R.drawable.ic_content_language;
    }
}
