/*
 * User profile mapped by Gson: snake_case keys bind to camelCase fields through @SerializedName,
 * and unannotated fields are read under their own names. Most fields are private behind getters
 * and setters. The noble, name colour and pendant fields are public and also have accessors, so
 * they can be changed either way.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class UserInfoBean {
    /**
     * No annotation, so Gson reads id, name and signature under keys equal to the field names.
     */
    private String id;

    private String name;
    @SerializedName("stage_name")
    private String stageName;
    private String signature;
    @SerializedName("profile_image")
    private String profileImage;
    /**
     * Primitive flags and levels read as false or 0 when their keys are absent.
     */
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("v_info")
    private VerifiedInfoModel verifiedInfoModel;
    @SerializedName("is_vip")
    private boolean isVip;
    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("user_level")
    private int userLevel;
    // 是否显示头像外框
    @SerializedName("is_show_decoration")
    private boolean isShowDecoration;
    // 头像外框ID
    @SerializedName("decoration_id")
    private int decorationId;
    // 是否关注
    @SerializedName("is_follow")
    private boolean isFollow;
    // 星光值
    private int starlight;
    //是否为贵族
    @SerializedName("is_noble")
    public Boolean isNoble = false;
    //是否展示贵族标志
    @SerializedName("is_noble_visiable")
    public Boolean isNobleVisiable = false;
    //贵族特权
    @SerializedName("noble_privilege")
    public NobleUserModel nobleUserModel;
    /**
     * Public like the noble fields above, so callers may use either the field or the accessor.
     */
    @SerializedName("name_high")
    public UserNameColorModel userNameColorModel;
    @SerializedName("portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * The getter is isVerified and the setter is setVerified, both for the is_verified key.
     */
    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public VerifiedInfoModel getVerifiedInfoModel() {
        return verifiedInfoModel;
    }

    public void setVerifiedInfoModel(VerifiedInfoModel verifiedInfoModel) {
        this.verifiedInfoModel = verifiedInfoModel;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public boolean isShowDecoration() {
        return isShowDecoration;
    }

    public void setShowDecoration(boolean showDecoration) {
        isShowDecoration = showDecoration;
    }

    /**
     * Reads as 0 when decoration_id is absent.
     */
    public int getDecorationId() {
        return decorationId;
    }

    public void setDecorationId(int decorationId) {
        this.decorationId = decorationId;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    /**
     * Unannotated, so it is read under the key "starlight" and is 0 when absent.
     */
    public int getStarlight() {
        return starlight;
    }

    public void setStarlight(int starlight) {
        this.starlight = starlight;
    }

    /**
     * Returns the boxed value, which is false by default but null after setNoble(null), so
     * unboxing it then throws.
     */
    public Boolean getNoble() {
        return isNoble;
    }

    public void setNoble(Boolean noble) {
        isNoble = noble;
    }

    /**
     * Like getNoble, it is boxed, false by default and null only if set so.
     */
    public Boolean getNobleVisiable() {
        return isNobleVisiable;
    }

    public void setNobleVisiable(Boolean nobleVisiable) {
        isNobleVisiable = nobleVisiable;
    }

    /**
     * The same object as the public nobleUserModel field; null when noble_privilege is absent.
     */
    public NobleUserModel getNobleUserModel() {
        return nobleUserModel;
    }

    public void setNobleUserModel(NobleUserModel nobleUserModel) {
        this.nobleUserModel = nobleUserModel;
    }

    public UserNameColorModel getUserNameColorModel() {
        return userNameColorModel;
    }

    public void setUserNameColorModel(UserNameColorModel userNameColorModel) {
        this.userNameColorModel = userNameColorModel;
    }

    public PortraitPendantInfo getPortraitPendantInfo() {
        return portraitPendantInfo;
    }

    public void setPortraitPendantInfo(PortraitPendantInfo portraitPendantInfo) {
        this.portraitPendantInfo = portraitPendantInfo;
    }
}
