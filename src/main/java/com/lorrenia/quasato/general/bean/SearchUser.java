package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

/**
 * A user found by a search: name, picture, levels, badges, and whether the current user follows
 * them (unknown when the server leaves it out).
 */
public class SearchUser implements Parcelable {

    @SerializedName("user_id")
    private String id;
    @SerializedName("stage_name")
    private String name;
    @SerializedName("profile_image")
    private String profileImage;
    @SerializedName("signature")
    private String signature;
    @SerializedName("user_level")
    private int userLevel;
    @SerializedName("vip_level")
    private int vipLevel;
    @SerializedName("is_followed")
    private Boolean follow;
    @SerializedName("is_noble")
    private boolean noble;
    @SerializedName("is_noble_visiable")
    private boolean nobleVisiable;
    @SerializedName("noble_privilege")
    private NobleUserModel nobleUserModel;
    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfoModel;

    public SearchUser() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public String getSignature() {
        return signature;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    /** Whether the current user follows this one; null when not known. */
    public Boolean isFollow() {
        return follow;
    }

    /** Whether the current user follows this one; false when not known. */
    public boolean getFollowState() {
        return follow != null && follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isNoble() {
        return noble;
    }

    public boolean isNobleVisiable() {
        return nobleVisiable;
    }

    public NobleUserModel getNobleUserModel() {
        return nobleUserModel;
    }

    protected SearchUser(Parcel in) {
        id = in.readString();
        name = in.readString();
        profileImage = in.readString();
        signature = in.readString();
        userLevel = in.readInt();
        vipLevel = in.readInt();
        follow = (Boolean) in.readValue(Boolean.class.getClassLoader());
        noble = in.readByte() != 0;
        nobleVisiable = in.readByte() != 0;
        nobleUserModel = in.readParcelable(NobleUserModel.class.getClassLoader());
        verifiedInfoModel = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(profileImage);
        dest.writeString(signature);
        dest.writeInt(userLevel);
        dest.writeInt(vipLevel);
        dest.writeValue(follow);
        dest.writeByte((byte) (noble ? 1 : 0));
        dest.writeByte((byte) (nobleVisiable ? 1 : 0));
        dest.writeParcelable(nobleUserModel, flags);
        dest.writeParcelable(verifiedInfoModel, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchUser> CREATOR = new Creator<SearchUser>() {
        @Override
        public SearchUser createFromParcel(Parcel source) {
            return new SearchUser(source);
        }

        @Override
        public SearchUser[] newArray(int size) {
            return new SearchUser[size];
        }
    };
}
