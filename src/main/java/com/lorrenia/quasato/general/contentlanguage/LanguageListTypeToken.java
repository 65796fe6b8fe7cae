/*
 * Captures LanguageListResponse as a Type that LanguagePresenter hands to the cache transformer.
 */
package com.lorrenia.quasato.general.contentlanguage;

import com.google.gson.reflect.TypeToken;

public final class LanguageListTypeToken extends TypeToken<LanguageListResponse> {
    LanguageListTypeToken() {
    }
}
