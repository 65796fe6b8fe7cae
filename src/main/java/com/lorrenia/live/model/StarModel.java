/*
 * Describes one ranked user for both Gson and Java serialization. The SerializedName annotations
 * map JSON keys onto fields, and RankModel also fills a subset of the fields by hand from a
 * ranking response. Fields without an annotation (contribution, sl_abbr, cb_abbr, sg_abbr) use
 * their own names as JSON keys under Gson's default naming.
 */
package com.lorrenia.live.model;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

import java.io.Serializable;

public class StarModel implements Serializable {
    @SerializedName("uid")
    public String uid;
    @SerializedName("nick")
    public String nick;
    @SerializedName(value = "isFollow")
    public boolean isFollow;
    @SerializedName("gender")
    public int gender;
    @SerializedName(value = "isVerified")
    public boolean isVerified;
    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfoModel;

    @SerializedName("is_vip")
    public boolean isVip;
    /**
     * ulevel and userLevel are separate fields bound to different keys, "ulevel" and "user_level".
     * RankModel fills only userLevel.
     */
    @SerializedName("ulevel")
    public int ulevel;
    @SerializedName("portrait")
    public String portrait;
    @SerializedName("level_value")
    public int level_value;

    @SerializedName("starlight")
    public long starlight;
    public long contribution;
    @SerializedName("send_gold")
    public long send_gold;
    public String sl_abbr;      //星光豆
    public String cb_abbr;

    public String sg_abbr;      //金币

    @SerializedName(value = "user_level")
    public int userLevel;
    @SerializedName(value = "vip_level")
    public int vipLevel;

    /**
     * These flags are boxed, so unlike the primitive flags they can hold null. The false default
     * lasts only until something assigns them, as RankModel does with getNoble() and
     * getNobleVisiable().
     */
    @SerializedName(value = "is_noble")
    public Boolean isNoble=false;
    @SerializedName(value = "is_noble_visiable")
    public Boolean isNobleVisiable=false;
    @SerializedName(value = "noble_privilege")
    public NobleUserModel nobleUserModel;

    @SerializedName("name_high")
    public UserNameColorModel userNameColorModel;

    /** 头像挂件相关数据 */
    @SerializedName(value = "portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;

}
