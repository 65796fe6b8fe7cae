package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * Whether the adult (18+) content setting is offered to the user, and its present value.
 */
public final class EighteenPlusSettingBean {
    @SerializedName("enabled")
    public boolean enabled;

    @SerializedName("nv_type")
    public int nvType;
}
