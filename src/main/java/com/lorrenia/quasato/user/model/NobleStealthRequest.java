package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * Shows or hides the noble rank of the current user.
 */
public final class NobleStealthRequest {
    @SerializedName("is_noble_visiable")
    public boolean isNobleVisiable;

    public NobleStealthRequest(boolean isNobleVisiable) {
        this.isNobleVisiable = isNobleVisiable;
    }
}
