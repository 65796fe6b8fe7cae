/*
 * Carries a language name and its code as an immutable value. equals and hashCode both use the two
 * fields, so two events whose strings are equal count as the same event.
 */
package com.lorrenia.quasato.general.contentlanguage;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageChangedEvent  {
    private final String language;
    private final String languageCode;

    public LanguageChangedEvent(String language, String languageCode) {
        this.language = language;
        this.languageCode = languageCode;
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof LanguageChangedEvent) {
                LanguageChangedEvent other = (LanguageChangedEvent) o;
                // Intrinsics.areEqual treats two nulls as equal and a null against a value as
                // unequal, so neither field needs its own null check.
                if (Intrinsics.areEqual(this.language, other.language) && Intrinsics.areEqual(this.languageCode, other.languageCode)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.language;
        int codeHash = 0;
        int languageHash;
        if (value != null) {
            languageHash = value.hashCode();
        } else {
            languageHash = 0;
        }

        // The result is 31 times the name hash plus the code hash, with null counting as 0; for
        // the name "a" (hash 97) and a null code, that gives 97 * 31 = 3007.
        int result = languageHash * 31;
        value = this.languageCode;
        if (value != null) {
            codeHash = value.hashCode();
        }

        return result + codeHash;
    }

    @Override
    public String toString() {
        return "ContentLanguageChangeForKTVEvent(language=" + this.language + ", languageCode=" + this.languageCode + ")";
    }
}
