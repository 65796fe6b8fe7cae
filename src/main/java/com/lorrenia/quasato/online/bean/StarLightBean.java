/*
 * Gson holder for one float read from the "starlight" key into starLight.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

public final class StarLightBean {
    @SerializedName("starlight")
    public float starLight;
}
