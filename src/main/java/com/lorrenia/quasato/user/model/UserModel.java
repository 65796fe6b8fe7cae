package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * A user as the server describes one: the shared fields of BaseUserModel plus the profile,
 * counts and settings. The signed-in user is kept as one of these by UserAccount.
 */
public class UserModel extends BaseUserModel implements Parcelable {
    /**
     * False for an account whose posts only its followers see.
     */
    @SerializedName("is_public")
    public boolean isPublic = true;

    @SerializedName("cover_image")
    public String coverImage;

    @SerializedName("background_image")
    public String backgroundImage;

    @SerializedName("gender")
    public int gender;

    @SerializedName("signature")
    public String signature;

    @SerializedName("email")
    public String email;

    @SerializedName("country")
    public String country;

    @SerializedName("location")
    public String location;

    @SerializedName("language")
    public String language;

    @SerializedName("recording_count")
    public int recordingCount;

    @SerializedName("followers_count")
    public int followerCount;

    @SerializedName("following_count")
    public int followeeCount;

    @SerializedName("is_follow")
    public boolean isFollowed;

    @SerializedName("starlight")
    public long starlight;

    @SerializedName("wealth")
    public long wealth;

    @SerializedName("gold")
    public long gold;

    @SerializedName("anonymous")
    public Boolean anonymous;

    @SerializedName("is_adult")
    public boolean adult;

    @SerializedName("is_verified")
    public boolean isVerified;

    @SerializedName("nv_type")
    public int nvType;

    @SerializedName("is_email_verify")
    public boolean isEmailVerify;

    @SerializedName("need_age_verify")
    public boolean isNeedAgeVerify;

    @SerializedName("anchor_level")
    public AnchorLevelModel anchorLevelModel;

    @SerializedName("angels_info")
    public AngelInfo angelsInfo;

    /** Whether the avatar shows its decoration, and which one (AvatarUrlBuilder draws it). */
    @SerializedName("is_show_decoration")
    public boolean isShowDecoration;

    @SerializedName("decoration_id")
    public int decorationId;

    public UserModel() {
    }

    /** Whether the user has a profile picture of their own. */
    public boolean getHasAvatar() {
        return avatar != null && !avatar.isEmpty();
    }

    protected UserModel(Parcel in) {
        super(in);
        this.coverImage = in.readString();
        this.backgroundImage = in.readString();
        this.gender = in.readInt();
        this.signature = in.readString();
        this.email = in.readString();
        this.country = in.readString();
        this.location = in.readString();
        this.language = in.readString();
        this.recordingCount = in.readInt();
        this.followerCount = in.readInt();
        this.followeeCount = in.readInt();
        this.isFollowed = in.readByte() != 0;
        this.starlight = in.readLong();
        this.wealth = in.readLong();
        this.gold = in.readLong();
        this.anonymous = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.adult = in.readByte() != 0;
        this.isVerified = in.readByte() != 0;
        this.nvType = in.readInt();
        this.isEmailVerify = in.readByte() != 0;
        this.isNeedAgeVerify = in.readByte() != 0;
        this.anchorLevelModel = in.readParcelable(AnchorLevelModel.class.getClassLoader());
        this.angelsInfo = in.readParcelable(AngelInfo.class.getClassLoader());
        this.isShowDecoration = in.readByte() != 0;
        this.decorationId = in.readInt();
        this.isPublic = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.coverImage);
        dest.writeString(this.backgroundImage);
        dest.writeInt(this.gender);
        dest.writeString(this.signature);
        dest.writeString(this.email);
        dest.writeString(this.country);
        dest.writeString(this.location);
        dest.writeString(this.language);
        dest.writeInt(this.recordingCount);
        dest.writeInt(this.followerCount);
        dest.writeInt(this.followeeCount);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeLong(this.starlight);
        dest.writeLong(this.wealth);
        dest.writeLong(this.gold);
        dest.writeValue(this.anonymous);
        dest.writeByte(this.adult ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
        dest.writeInt(this.nvType);
        dest.writeByte(this.isEmailVerify ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNeedAgeVerify ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.anchorLevelModel, flags);
        dest.writeParcelable(this.angelsInfo, flags);
        dest.writeByte(this.isShowDecoration ? (byte) 1 : (byte) 0);
        dest.writeInt(this.decorationId);
        dest.writeByte(this.isPublic ? (byte) 1 : (byte) 0);
    }

    public boolean isAdult() {
        return adult;
    }

    /**
     * A user verified as a person (verification type 1) wears the blue badge.
     */
    public boolean isBlueVerify() {
        return verifiedInfo != null && verifiedInfo.verifiedType != null && verifiedInfo.verifiedType == 1;
    }

    public String getStarlightStr() {
        return String.valueOf(Math.max(0, starlight));
    }

    public String getWealthStr() {
        return String.valueOf(Math.max(0, wealth));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    /**
     * The guardian angel of a user: the one who guards them.
     */
    public static class AngelInfo implements Parcelable {
        @SerializedName("user_id")
        public String userId;

        @SerializedName("profile_image")
        public String profileImage;

        public AngelInfo() {
        }

        protected AngelInfo(Parcel in) {
            this.userId = in.readString();
            this.profileImage = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.userId);
            dest.writeString(this.profileImage);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<AngelInfo> CREATOR = new Creator<AngelInfo>() {
            @Override
            public AngelInfo createFromParcel(Parcel in) {
                return new AngelInfo(in);
            }

            @Override
            public AngelInfo[] newArray(int size) {
                return new AngelInfo[size];
            }
        };
    }
}
