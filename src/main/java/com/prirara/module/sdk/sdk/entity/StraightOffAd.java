package com.prirara.module.sdk.sdk.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An ad the ad server hands out itself, with all its texts and links.
 */
public class StraightOffAd implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("key")
    private String key;
    @SerializedName("adid")
    private String adid;
    @SerializedName("adid2")
    private String adid2;
    @SerializedName("title")
    private String title;
    @SerializedName("des")
    private String des;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("star_level")
    private String starLevel;
    @SerializedName("icon")
    private String icon;
    @SerializedName("creatives")
    private String creatives;
    @SerializedName("open_url")
    private String openUrl;
    @SerializedName("open_url2")
    private String openUrl2;
    @SerializedName("fbpr_url")
    public String fbprUrl;
    @SerializedName("open_type")
    private int openType;
    @SerializedName("pkg")
    private String pkg;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("market_url")
    private String marketUrl;
    @SerializedName("click_callback")
    private String clickCallback;
    @SerializedName("c1")
    private String c1;
    @SerializedName("c2")
    private String c2;
    @SerializedName("c3")
    private String c3;
    @SerializedName("btn_desc")
    private String btnDesc;
    @SerializedName("btn_name")
    private String btnName;
    @SerializedName("size")
    private String size;
    @SerializedName("installs")
    private String installs;
    @SerializedName("is_cache")
    private boolean cache;
    @SerializedName("parser_type")
    private int parserType;
    @SerializedName("ctit")
    private int ctit;
    @SerializedName("impr")
    private String impr;

    public String getKey() {
        return key;
    }

    public String getAdid() {
        return adid;
    }

    public String getAdid2() {
        return adid2;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }

    public String getAppName() {
        return appName;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public String getIcon() {
        return icon;
    }

    public String getCreatives() {
        return creatives;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public String getOpenUrl2() {
        return openUrl2;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPkg() {
        return pkg;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getMarketUrl() {
        return marketUrl;
    }

    public String getClickCallback() {
        return clickCallback;
    }

    public String getC1() {
        return c1;
    }

    public String getC2() {
        return c2;
    }

    public String getC3() {
        return c3;
    }

    public String getBtnDesc() {
        return btnDesc;
    }

    public String getBtnName() {
        return btnName;
    }

    public String getSize() {
        return size;
    }

    public String getInstalls() {
        return installs;
    }

    public boolean isCache() {
        return cache;
    }

    public int getParserType() {
        return parserType;
    }

    public int getCtit() {
        return ctit;
    }

    public String getImpr() {
        return impr;
    }
}
