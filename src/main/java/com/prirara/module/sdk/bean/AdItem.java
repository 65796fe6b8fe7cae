package com.prirara.module.sdk.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.prirara.module.sdk.base.BaseNativeAd;
import com.prirara.module.sdk.base.INativeAd;
import com.prirara.module.sdk.keep.Background;
import com.prirara.module.sdk.keep.Banner;
import com.prirara.module.sdk.sdk.entity.Source;
import com.prirara.module.sdk.sdk.entity.StraightOffAd;
import com.prirara.module.sdk.sdk.entity.TextAdInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad place of an ad group: pid is its position in the slot, sources the places its ad may
 * come from in order, adCount how many ads it takes (0: none). The loaded ad and the chosen
 * source are set while the list of ads is built.
 */
public class AdItem implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("pid")
    private int pid;
    @SerializedName("sid")
    public int sid;
    @SerializedName("p1")
    private int p1;
    @SerializedName("p2")
    private int p2;
    @SerializedName("tp")
    private int tp;
    @SerializedName("ad_type")
    private int adType;
    @SerializedName("tg")
    private int tg;
    @SerializedName("mp")
    private int mp;
    @SerializedName("drag")
    private int drag;
    @SerializedName("full")
    private int full;
    @SerializedName("style")
    private int style;
    @SerializedName("ad_count")
    private int adCount = 1;
    @SerializedName("key")
    private String key;
    @SerializedName("extra")
    private String extra;
    @SerializedName("backup_sid")
    public int backupSid;
    @SerializedName("backup")
    public int backup;
    @SerializedName("banner")
    public Banner banner;
    @SerializedName("background")
    public Background background;
    /** The banner of the item, broadcast to the app as it comes. */
    @SerializedName("banner_data")
    public String bannerData;
    @SerializedName("sources")
    private List<Source> sources;
    @SerializedName("straight_off")
    public StraightOffAd straightOffAd;
    @SerializedName("direct_ad")
    public StraightOffAd directAd;
    @SerializedName("text_ad")
    public TextAdInfo textAdInfo;

    /** The ad a source handed in directly. */
    public String ext;
    /** 1 when the ad came from the spare slot. */
    public int mode;
    private int status;
    /** "appType-slot" of the group: the start of each ad's unique id. */
    private String slotSid;
    private transient Source source;
    private transient BaseNativeAd nativeAd;

    public int getPid() {
        return pid;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setSid(String slotSid) {
        this.slotSid = slotSid;
    }

    public String getUniqueIdPrefix() {
        return TextUtils.isEmpty(slotSid) ? "adv" : slotSid;
    }

    public int getP1() {
        return p1;
    }

    public int getP2() {
        return p2;
    }

    public int getTp() {
        return tp;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getTg() {
        return tg;
    }

    public int getMp() {
        return mp;
    }

    public int getDrag() {
        return drag;
    }

    public int getFull() {
        return full;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getAdCount() {
        return adCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExtra() {
        return extra;
    }

    public List<Source> getSources() {
        if (sources == null) {
            sources = new ArrayList<>();
        }
        return sources;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public StraightOffAd getStraightOff() {
        return straightOffAd;
    }

    public void setStraightOff(StraightOffAd straightOffAd) {
        this.straightOffAd = straightOffAd;
    }

    public INativeAd.NativeAdData getNativeAd() {
        return nativeAd;
    }

    public <T extends BaseNativeAd> void setNativeAd(T nativeAd) {
        this.nativeAd = nativeAd;
    }

    public INativeAd.NativeAdData getAd() {
        return getNativeAd();
    }

    public void setAd(BaseNativeAd ad) {
        setNativeAd(ad);
    }
}
