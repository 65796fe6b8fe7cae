package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * A live host's level.
 */
public class AnchorLevelModel implements Parcelable {
    @SerializedName("is_open")
    public boolean isOpenAnchorLevel;

    @SerializedName("level")
    public int level;

    @SerializedName("crt_level")
    public int crtLevel;

    @SerializedName("is_max_level")
    public boolean isMaxLevel;

    @SerializedName("is_anchor_max_level")
    public boolean isAnchorMaxLevel;

    @SerializedName("level_icon_url")
    public String levelIconUrl;

    @SerializedName("privilege_icon_url")
    public String privilegeIconUrl;

    @SerializedName("next_privilege_icon_url")
    public String nextPrivilegeIconUrl;

    @SerializedName("avatar_pendant_url")
    public String avatarPendantUrl;

    @SerializedName("cur_exp")
    public long curExp;

    @SerializedName("next_level_exp")
    public long nextLevelExp;

    @SerializedName("limit_exp")
    public long limitExp;

    @SerializedName("today_exp")
    public long todayExp;

    @SerializedName("reward_exp")
    public long rewardExp;

    @SerializedName("pk_limit")
    public int pkLimit;

    @SerializedName("portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;

    public AnchorLevelModel() {
    }

    protected AnchorLevelModel(Parcel in) {
        this.isOpenAnchorLevel = in.readByte() != 0;
        this.level = in.readInt();
        this.crtLevel = in.readInt();
        this.isMaxLevel = in.readByte() != 0;
        this.isAnchorMaxLevel = in.readByte() != 0;
        this.levelIconUrl = in.readString();
        this.privilegeIconUrl = in.readString();
        this.nextPrivilegeIconUrl = in.readString();
        this.avatarPendantUrl = in.readString();
        this.curExp = in.readLong();
        this.nextLevelExp = in.readLong();
        this.limitExp = in.readLong();
        this.todayExp = in.readLong();
        this.rewardExp = in.readLong();
        this.pkLimit = in.readInt();
        this.portraitPendantInfo = in.readParcelable(PortraitPendantInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.isOpenAnchorLevel ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeInt(this.crtLevel);
        dest.writeByte(this.isMaxLevel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAnchorMaxLevel ? (byte) 1 : (byte) 0);
        dest.writeString(this.levelIconUrl);
        dest.writeString(this.privilegeIconUrl);
        dest.writeString(this.nextPrivilegeIconUrl);
        dest.writeString(this.avatarPendantUrl);
        dest.writeLong(this.curExp);
        dest.writeLong(this.nextLevelExp);
        dest.writeLong(this.limitExp);
        dest.writeLong(this.todayExp);
        dest.writeLong(this.rewardExp);
        dest.writeInt(this.pkLimit);
        dest.writeParcelable(this.portraitPendantInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnchorLevelModel> CREATOR = new Creator<AnchorLevelModel>() {
        @Override
        public AnchorLevelModel createFromParcel(Parcel in) {
            return new AnchorLevelModel(in);
        }

        @Override
        public AnchorLevelModel[] newArray(int size) {
            return new AnchorLevelModel[size];
        }
    };
}
