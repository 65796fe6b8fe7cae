package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Stage names the server proposes in place of one that is taken.
 */
public final class SuggestStageNameModel {
    @SerializedName("is_available")
    public boolean isAvailable;

    @SerializedName("suggestions")
    public List<String> suggestions;
}
