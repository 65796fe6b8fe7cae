/*
 * Maps between locale codes and display-language names using a fixed table built once in the
 * constructor. Lookups scan the table in insertion order and stop at the first match. A code
 * lookup falls back to the device locale's display name, while a name lookup returns null when
 * nothing matches.
 */
package com.lorrenia.ktvlib.bean;

import android.text.TextUtils;

import com.lorrenia.framework.utils.LanguageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageMapper {
    private List<LanguageEntity> languageEntityList;

    public LanguageMapper() {
        languageEntityList = new ArrayList<>();
        loadLocalLanguageMapping();
    }

    /**
     * Matches either code column, so both in and id return the same name. Null or empty input
     * returns null.
     */
    public String getLanguageFromCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            for (LanguageEntity languageEntity : languageEntityList) {
                if (TextUtils.equals(languageEntity.appCode, code) || TextUtils.equals(languageEntity.contentCode, code)) {
                    return languageEntity.languageName;
                }
            }
            // Fallback for unknown codes: with a device language fr and country FR this builds
            // fr-FR and returns its display name.
            String cc = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
            return LanguageUtils.getDisplayLanguage(cc);
        }
        return null;
    }

    /**
     * Reverse lookup by exact display name, returning the content code. For example, the name
     * built from pt-BR yields pt-BR, not pt.
     */
    public String getLanguageCode(String language) {
        String contentCode = null;
        if (!TextUtils.isEmpty(language)) {
            for (LanguageEntity languageEntity : languageEntityList) {
                if (TextUtils.equals(language, languageEntity.languageName)) {
                    contentCode = languageEntity.contentCode;
                    break;
                }
            }
        }
        return contentCode;
    }

    /**
     * Each entry pairs an app code with a content code. For most entries the two match, but
     * regional ones add a country suffix.
     */
    private void loadLocalLanguageMapping() {
        languageEntityList.add(new LanguageEntity("en", "en"));
        languageEntityList.add(new LanguageEntity("da", "da"));
        languageEntityList.add(new LanguageEntity("fr", "fr"));
        languageEntityList.add(new LanguageEntity("de", "de"));
        languageEntityList.add(new LanguageEntity("hi", "hi-IN"));
        languageEntityList.add(new LanguageEntity("bn", "bn-IN"));
        languageEntityList.add(new LanguageEntity("te", "te-IN"));
        languageEntityList.add(new LanguageEntity("mr", "mr-IN"));
        languageEntityList.add(new LanguageEntity("ta", "ta-IN"));
        languageEntityList.add(new LanguageEntity("ml", "ml-IN"));
        languageEntityList.add(new LanguageEntity("kn", "kn-IN"));
        languageEntityList.add(new LanguageEntity("in", "id"));
        languageEntityList.add(new LanguageEntity("ar", "ar"));
        languageEntityList.add(new LanguageEntity("it", "it"));
        languageEntityList.add(new LanguageEntity("ja", "ja"));
        languageEntityList.add(new LanguageEntity("ko", "ko"));
        languageEntityList.add(new LanguageEntity("ms", "ms"));
        languageEntityList.add(new LanguageEntity("pt", "pt-BR"));
        languageEntityList.add(new LanguageEntity("es", "es"));
        languageEntityList.add(new LanguageEntity("th", "th"));
        languageEntityList.add(new LanguageEntity("vi", "vi"));
        languageEntityList.add(new LanguageEntity("zh-Hant", "zh-Hant"));
    }

    static class LanguageEntity {
        String appCode;
        String contentCode;
        String languageName;

        public LanguageEntity(String appCode, String contentCode) {
            this.appCode = appCode;
            this.contentCode = contentCode;
            // The name is computed once from contentCode when the entry is built, not again for
            // each lookup.
            this.languageName = LanguageUtils.getDisplayLanguage(contentCode);
        }
    }
}
