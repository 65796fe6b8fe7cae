/*
 * One Gson-decoded page of banners: the "items" list plus the raw "next" string the response
 * carries alongside it.
 */
package com.lorrenia.quasato.discover.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.general.bean.BannerBean;

import java.util.List;

public class BannerPageBean {

    @SerializedName("items")
    public List<BannerBean> items;

    @SerializedName("next")
    public String next;

}
