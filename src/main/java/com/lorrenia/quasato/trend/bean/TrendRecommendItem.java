/*
 * Recommended user entry built from JSON by Gson, from a FriendModel through fromUserBean, or from
 * a Parcel. Booleans are parcelled as bytes 1 or 0 and the VerifiedInfoModel as a nested
 * Parcelable, in the same order in both directions.
 */
package com.lorrenia.quasato.trend.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.FriendModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class TrendRecommendItem implements Parcelable {

    @Keep
    public long id;

    @SerializedName("user_level")
    public int userLevel = 0;

    @SerializedName("vip_level")
    public int vipLevel = 0;

    @SerializedName("stage_name")
    public String stageName;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("is_verified")
    public boolean isVerified;

    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfoModel;

    @SerializedName("desc")
    public String desc;

    @SerializedName("is_follow")
    public boolean isFollow;

    @SerializedName("recommend_reason")
    public String reason;

    public boolean isShowed = false;

    protected TrendRecommendItem() {
    }

    /**
     * Read order must match writeToParcel exactly; readByte() != 0 turns each stored 1 or 0 back
     * into its boolean.
     */
    protected TrendRecommendItem(Parcel in) {
        this.id = in.readLong();
        this.stageName = in.readString();
        this.profileImage = in.readString();
        this.isVerified = in.readByte() != 0;
        // Uses VerifiedInfoModel's class loader so the nested Parcelable's CREATOR can be found; a
        // null written by writeParcelable reads back as null.
        this.verifiedInfoModel = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        this.desc = in.readString();
        this.isFollow = in.readByte() != 0;
        this.reason = in.readString();
        this.isShowed = in.readByte() != 0;
    }

    public static final Creator<TrendRecommendItem> CREATOR = new Creator<TrendRecommendItem>() {
        @Override
        public TrendRecommendItem createFromParcel(Parcel in) {
            return new TrendRecommendItem(in);
        }

        @Override
        public TrendRecommendItem[] newArray(int size) {
            return new TrendRecommendItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.stageName);
        dest.writeString(this.profileImage);
        dest.writeByte((byte) (this.isVerified ? 1 : 0));
        dest.writeParcelable(this.verifiedInfoModel, flags);
        dest.writeString(this.desc);
        dest.writeByte((byte) (this.isFollow ? 1 : 0));
        dest.writeString(this.reason);
        dest.writeByte((byte) (this.isShowed ? 1 : 0));
    }


    /**
     * Copies the FriendModel fields one to one, converting the string id with Long.parseLong, so
     * "12345" becomes 12345L while a null or non-numeric id throws NumberFormatException.
     * userLevel and vipLevel keep 0, isShowed stays false, desc stays null, and verifiedInfoModel
     * is the same object the FriendModel holds.
     */
    public static TrendRecommendItem fromUserBean(FriendModel friendItem) {
        TrendRecommendItem item = new TrendRecommendItem();
        item.id = Long.parseLong(friendItem.id);
        item.stageName = friendItem.name;
        item.profileImage = friendItem.avatar;
        item.isVerified = friendItem.isVerified;
        item.verifiedInfoModel = friendItem.verifiedInfoModel;
        item.isFollow = friendItem.isFollow;
        item.reason = friendItem.reason;
        return item;
    }
}
