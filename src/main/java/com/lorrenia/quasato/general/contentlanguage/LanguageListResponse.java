/*
 * Gson shape of the language list response, plus a nested body that carries the chosen language
 * code when it is saved.
 */
package com.lorrenia.quasato.general.contentlanguage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class LanguageListResponse {

  @SerializedName("language_list")
  public ArrayList<Language> languageList;

  @SerializedName("language_code_diy")
  public String languageCodeDiy = "en";

  public static final class LanguageUpdateRequest {
    @SerializedName("code")
    public String code;

    public LanguageUpdateRequest(String code) {
      this.code = code;
    }

    public LanguageUpdateRequest() {
      this("");
    }

  }
}
