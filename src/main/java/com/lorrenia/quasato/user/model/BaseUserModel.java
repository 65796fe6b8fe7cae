package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * The fields every user the app shows carries: id, name, avatar, level, VIP and badges.
 * The helpers of CREATOR read the badges off a model that may be null.
 */
public class BaseUserModel implements Parcelable {
    @SerializedName("id")
    public String userID;

    @SerializedName("stage_name")
    public String stageName;

    @SerializedName("profile_image")
    public String avatar;

    @SerializedName("user_level")
    public int userLevel;

    @SerializedName("is_vip")
    public boolean isVip;

    @SerializedName("vip_level")
    public int vipLevel;

    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfo;

    @SerializedName("portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;

    @SerializedName("is_noble")
    public boolean isNoble;

    @SerializedName("is_noble_visiable")
    public boolean isNobleVisiable;

    @SerializedName("noble_privilege")
    public NobleUserModel nobleUserModel = new NobleUserModel();

    @SerializedName("card_info")
    public CardInfoModel cardInfo = new CardInfoModel();

    @SerializedName("name_high")
    public UserNameColorModel userNameColorModel = new UserNameColorModel();

    public BaseUserModel() {
    }

    protected BaseUserModel(Parcel in) {
        this.userID = in.readString();
        this.stageName = in.readString();
        this.avatar = in.readString();
        this.userLevel = in.readInt();
        this.isVip = in.readByte() != 0;
        this.vipLevel = in.readInt();
        this.verifiedInfo = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        this.portraitPendantInfo = in.readParcelable(PortraitPendantInfo.class.getClassLoader());
        this.isNoble = in.readByte() != 0;
        this.isNobleVisiable = in.readByte() != 0;
        this.nobleUserModel = in.readParcelable(NobleUserModel.class.getClassLoader());
        this.cardInfo = in.readParcelable(CardInfoModel.class.getClassLoader());
        this.userNameColorModel = in.readParcelable(UserNameColorModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userID);
        dest.writeString(this.stageName);
        dest.writeString(this.avatar);
        dest.writeInt(this.userLevel);
        dest.writeByte(this.isVip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.vipLevel);
        dest.writeParcelable(this.verifiedInfo, flags);
        dest.writeParcelable(this.portraitPendantInfo, flags);
        dest.writeByte(this.isNoble ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNobleVisiable ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.nobleUserModel, flags);
        dest.writeParcelable(this.cardInfo, flags);
        dest.writeParcelable(this.userNameColorModel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Companion CREATOR = new Companion();

    /**
     * The adult-content value that the logs carry for a post's grade: "1" for a graded (adult)
     * post, "0" for any other, including a missing grade.
     */
    public static String getAdultContentLogType(Integer grade) {
        return CREATOR.getAdultContentLogType(grade);
    }

    public static final class Companion implements Creator<BaseUserModel> {

        Companion() {
        }

        public String getAdultContentLogType(Integer grade) {
            return grade != null && grade > 0 ? "1" : "0";
        }

        /**
         * 0 when the user or its verification is missing.
         */
        public int getVerifiedType(BaseUserModel user) {
            if (user == null || user.verifiedInfo == null || user.verifiedInfo.verifiedType == null) {
                return 0;
            }
            return user.verifiedInfo.verifiedType;
        }

        public String getPendantUrl(BaseUserModel user) {
            return user == null || user.portraitPendantInfo == null ? null : user.portraitPendantInfo.url;
        }

        public int getPendantType(BaseUserModel user) {
            if (user == null || user.portraitPendantInfo == null || user.portraitPendantInfo.type == null) {
                return 0;
            }
            return user.portraitPendantInfo.type;
        }

        @Override
        public BaseUserModel createFromParcel(Parcel in) {
            return new BaseUserModel(in);
        }

        @Override
        public BaseUserModel[] newArray(int size) {
            return new BaseUserModel[size];
        }
    }
}
