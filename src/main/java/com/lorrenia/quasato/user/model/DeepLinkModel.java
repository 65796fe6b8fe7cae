package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * A deep link the server kept for this device, to open after the first start.
 */
public final class DeepLinkModel {
    @SerializedName("deep_link")
    public String deepLink;
}
