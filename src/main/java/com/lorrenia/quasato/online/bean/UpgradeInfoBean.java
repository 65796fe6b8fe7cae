/*
 * Gson holder for an is_link flag, boxed and preset to false, and an upgrade_msg text.
 */
package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

public final class UpgradeInfoBean {
    @SerializedName("is_link")
    public Boolean is_link = false;//是否需要链接
    @SerializedName("upgrade_msg")
    public String upgrade_msg;//房间升级提示
}
