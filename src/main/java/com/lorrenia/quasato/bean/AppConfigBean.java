/*
 * Holds the app-wide configuration the server returns, mapped from JSON by Gson, with one nested
 * class for each grouped section such as launch image, upgrade, recharge channel, verification,
 * prefixes, KTV and splash ad. Gson fills a field only when its key is present, so absent keys
 * keep the Java initial values; for example logLevel stays -1 and rechargeType stays
 * RECHARGE_TYPE_GOOGLE. The static build methods create the verification, prefix and KTV sections
 * in code without any JSON.
 */
package com.lorrenia.quasato.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.locker.domain.model.LockConfig;

import java.util.List;

public class AppConfigBean extends BaseResponseBean {
    @SerializedName("launchImg")
    public LaunchImgBean launchImg;
    /**
     * -1 is the value read back when the response has no logLevel key.
     */
    @SerializedName("logLevel")
    public int logLevel = -1;
    @SerializedName("recharge_channel")
    public RechargeChannelBean rechargeChannel;
    @SerializedName("lockscreen")
    public LockConfig lockConfig;
    public UpgradeBean upgrade;
    @SerializedName("enableMultipartUpload")
    public boolean enableMultipartUpload;
    @SerializedName("share_through_chat")
    public boolean shareToChat;
    @SerializedName("verification_apply")
    public VerifyConfigBean verifyConfigBean;
    //   声音特效
    @SerializedName("audio_effect_list")
    public List<String> audioEffectList;
    //   默认声音特效
    @SerializedName("default_effect")
    public String defaultEffect;
    @SerializedName("prefix_list")
    public PrefixListBean prefixListConfigBean;
    @SerializedName("ktv")
    public KtvConfigBean ktvConfigBean;
    @SerializedName("enableChat")
    public boolean enableChat;

    @SerializedName(value = "im_token")
    public String imToken;

    @SerializedName("splash_ad")
    public SplashAdBean splashAd;

    public static class SplashAdBean {
        @SerializedName(value = "interval")
        public int interval;
        /**
         * Unannotated, so it is read from the key "pos" and stays null when that key is absent.
         */
        public int[] pos;
    }

    public static class UpgradeBean {
        public boolean force;
        public String link;
        public String title;
        public String content;
        public String version;
    }

    public static class RechargeChannelBean {
        public static final int RECHARGE_TYPE_GOOGLE = 0;
        public static final int RECHARGE_TYPE_H5 = 1;
        /**
         * Defaults to RECHARGE_TYPE_GOOGLE, which is 0, when the response has no recharge_type
         * key; RECHARGE_TYPE_H5 is 1.
         */
        @SerializedName("recharge_type")
        public int rechargeType = RECHARGE_TYPE_GOOGLE;
        @SerializedName("url")
        public String url;
    }

    public static class LaunchImgBean {
        @SerializedName("mediaUrl")
        public String mediaUrl;
        @SerializedName("showTime")
        public int showTime;
        @SerializedName("mediaType")
        public int mediaType;
        /**
         * module and action have no annotation, so they map from keys of the same names.
         */
        public String module;
        public String action;

        /**
         * TextUtils.isEmpty treats null and "" alike, so a missing mediaUrl and an empty one both
         * report no media.
         */
        public boolean hasMedia() {
            return !TextUtils.isEmpty(mediaUrl);
        }
    }

    // 红人认证入口配置
    public static class VerifyConfigBean {
        @SerializedName("verifySingerFlag")
        public boolean verifySingerFlag = false;
        @SerializedName("applyVerifyUrl")
        public String applyVerifyUrl;

        /**
         * Stricter than the raw field: a true verifySingerFlag with a null or empty applyVerifyUrl
         * still returns false.
         */
        public boolean isVerifySingerFlag() {
            return (verifySingerFlag && !TextUtils.isEmpty(applyVerifyUrl));
        }

        /**
         * Builds this section in code instead of from JSON, copying both values as given.
         */
        public static VerifyConfigBean build(boolean verifySingerFlag, String applyVerifyUrl) {
            VerifyConfigBean verifyConfigBean = new VerifyConfigBean();
            verifyConfigBean.verifySingerFlag = verifySingerFlag;
            verifyConfigBean.applyVerifyUrl = applyVerifyUrl;
            return verifyConfigBean;
        }
    }

    // 接口前缀
    public static class PrefixListBean {
        @SerializedName("profile")
        public String profile;

        /**
         * Builds the prefix section in code with only the profile prefix set.
         */
        public static PrefixListBean build(String profile) {
            PrefixListBean prefixListBean = new PrefixListBean();
            prefixListBean.profile = profile;
            return prefixListBean;
        }
    }

    // KTV配置
    public static class KtvConfigBean {
        /**
         * All three KTV switches default to false, both for a response lacking them and for a new
         * instance before build sets them.
         */
        @SerializedName("party")
        public boolean party = false;
        @SerializedName("room_mode")
        public boolean roomMode = false;
        @SerializedName("bgm_limit")
        public boolean bgmLimit = false;

        /**
         * Sets all three switches at once, so every value must be passed explicitly instead of
         * relying on the field defaults.
         */
        public static KtvConfigBean build(boolean party, boolean roomMode, boolean bgmLimit) {
            KtvConfigBean ktvConfigBean = new KtvConfigBean();
            ktvConfigBean.party = party;
            ktvConfigBean.roomMode = roomMode;
            ktvConfigBean.bgmLimit = bgmLimit;
            return ktvConfigBean;
        }
    }
}
