/*
 * Holds a user's extra decorations and verification details, read from JSON by Gson and passed
 * between components as a Parcelable. Three nested objects are parceled first, followed by five ID
 * strings. writeToParcel and the Parcel constructor must keep this exact order, which differs from
 * the order the fields are declared in. The two verify checks read verifiedType from the nested
 * verification model.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class UserInfoExtraBean implements Parcelable {

    @SerializedName("horse")
    public UserHorseBean.UserHorseData horse;

    /**
     * 认证
     */
    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfo;

    /**
     * 装饰的信息
     */
    @SerializedName("portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;

    /**
     * 艾特高光
     */
    @SerializedName("name_high")
    public String nameHighId;

    /**
     * 弹幕
     */
    @SerializedName("barrage")
    public String barrageInfoId;

    /**
     * 气泡
     */
    @SerializedName("bubble")
    public String bubbleInfoId;

    /**
     * Card
     */
    @SerializedName("card")
    public String cardInfoId;

    /**
     * 贵族特权
     */
    @SerializedName("noble_privilege")
    public String nobelPrivilegeInfoId;

    /**
     * verifiedType is null-checked before it is compared, so a missing type gives false instead of
     * throwing on unboxing. Type 2 makes this method true, type 1 makes isBlueVerify true, and any
     * other value makes both false.
     */
    public boolean isRedVerify() {
        return verifiedInfo != null && verifiedInfo.verifiedType != null && verifiedInfo.verifiedType == 2;
    }

    public boolean isBlueVerify() {
        return verifiedInfo != null && verifiedInfo.verifiedType != null && verifiedInfo.verifiedType == 1;
    }

    /**
     * Declared explicitly because the Parcel constructor below would otherwise remove the implicit
     * no-arg constructor that Gson and callers use.
     */
    public UserInfoExtraBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nested objects go first; each one must be Parcelable and may be null.
        dest.writeParcelable(this.horse, flags);
        dest.writeParcelable(this.verifiedInfo, flags);
        dest.writeParcelable(this.portraitPendantInfo, flags);
        // The strings are written as card, noble privilege, name highlight, barrage, bubble;
        // reading them in any other order would put values into the wrong fields.
        dest.writeString(this.cardInfoId);
        dest.writeString(this.nobelPrivilegeInfoId);
        dest.writeString(this.nameHighId);
        dest.writeString(this.barrageInfoId);
        dest.writeString(this.bubbleInfoId);
    }

    /**
     * Parcel looks up this public static field by name to rebuild instances through the protected
     * constructor.
     */
    public static final Parcelable.Creator<UserInfoExtraBean> CREATOR = new Parcelable.Creator<UserInfoExtraBean>() {
        @Override
        public UserInfoExtraBean createFromParcel(Parcel source) {
            return new UserInfoExtraBean(source);
        }

        @Override
        public UserInfoExtraBean[] newArray(int size) {
            return new UserInfoExtraBean[size];
        }
    };

    protected UserInfoExtraBean(Parcel in) {
        // Each nested object is read with its own class's loader so its Creator can be found.
        this.horse = in.readParcelable(UserHorseBean.UserHorseData.class.getClassLoader());
        this.verifiedInfo = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        this.portraitPendantInfo = in.readParcelable(PortraitPendantInfo.class.getClassLoader());
        // Strings are read in the same card, noble privilege, name highlight, barrage, bubble
        // order that writeToParcel uses.
        this.cardInfoId = in.readString();
        this.nobelPrivilegeInfoId = in.readString();
        this.nameHighId = in.readString();
        this.barrageInfoId = in.readString();
        this.bubbleInfoId = in.readString();
    }
}
