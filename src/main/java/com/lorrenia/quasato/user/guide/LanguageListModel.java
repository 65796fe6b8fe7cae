package com.lorrenia.quasato.user.guide;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The content languages the server offers.
 */
public final class LanguageListModel {
    @SerializedName("language_list")
    public ArrayList<LanguageItem> languages;
}
