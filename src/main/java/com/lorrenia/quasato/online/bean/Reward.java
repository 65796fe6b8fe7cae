package com.lorrenia.quasato.online.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One gift a recharge offer gives: its name, icon and how many (as text, e.g. "x3" or "7 days").
 */
public class Reward {
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("num")
    private String num;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getNum() {
        return num;
    }
}
