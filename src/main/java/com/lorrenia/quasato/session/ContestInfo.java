/*
 * Gson model for a contest's show flag and description, with a no-argument constructor that
 * defaults them to false and an empty string.
 */
package com.lorrenia.quasato.session;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ContestInfo {
    @SerializedName("is_show")
    private Boolean isShow;

    @SerializedName("desc")
    private String desc;

    public ContestInfo(Boolean isShow, String desc) {
        this.isShow = isShow;
        this.desc = desc;
    }

    /**
     * Bit 1 of mask replaces isShow with false and bit 2 replaces desc with ""; the no-argument
     * constructor passes 3, so both defaults apply.
     */
    public ContestInfo(Boolean isShow, String desc, int mask, DefaultConstructorMarker constructorMarker) {
        this((mask & 1) != 0 ? Boolean.valueOf(false) : isShow, (mask & 2) != 0 ? "" : desc);
    }

    public final Boolean getIsShow() {
        return isShow;
    }

    public ContestInfo() {
        this(null, null, 3, null);
    }
}
