package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sets which adult (18+) content the feeds show the user.
 */
public final class EighteenPlusStateRequest {
    @SerializedName("nv_type")
    public int nvType;

    public EighteenPlusStateRequest(int nvType) {
        this.nvType = nvType;
    }
}
