/*
 * Holds one artist or user entry from a search result as parsed by Gson, with verification, noble
 * and name-colour display data and a portrait pendant. It also keeps isRecommend and isWithSuggest
 * flags and a page and position for tracking. These are set after parsing and carried along when
 * the object is parceled. Parceling writes every field, encoding the two nullable Boolean flags as
 * a three-value byte.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.PortraitPendantInfo;
import com.lorrenia.quasato.user.model.UserNameColorModel;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class SearchArtist implements Parcelable {
    @SerializedName("id")
    public String id;

    @SerializedName("profile_image")
    public String profileImage;

    @SerializedName("name")
    public String name;

    /**
     * The JSON key artist maps to isArtist; both primitive flags here are false when the key is
     * absent.
     */
    @SerializedName("artist")
    public boolean isArtist;

    @SerializedName("is_verified")
    public boolean isVerified;

    // 认证用户/艺人信息
    @SerializedName("v_info")
    public VerifiedInfoModel verifiedInfoModel;
    // 贵族信息
    @SerializedName("is_noble")
    public Boolean isNoble = false;
    // 贵族身份展示
    @SerializedName("is_noble_visiable")
    public Boolean isNobleVisiable = false;

    @SerializedName("noble_privilege")
    public NobleUserModel nobleUserModel;

    /**
     * 昵称显示颜色
     */
    @SerializedName("name_high")
    public UserNameColorModel userNameColorModel;
    @SerializedName("portrait_pendant_info")
    public PortraitPendantInfo portraitPendantInfo;

    /**
     * These two flags have no JSON key and are set only through setRecommend and setWithSuggest.
     */
    private boolean isRecommend = false;
    private boolean isWithSuggest = false;
    // Track pos
    private int mPage;
    /**
     * mPage and mPos are zero until setPage and setPos are called or a parcel supplies them.
     */
    private int mPos;

    public SearchArtist() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.profileImage);
        dest.writeString(this.name);
        dest.writeByte(this.isArtist ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVerified ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.verifiedInfoModel, flags);
        // Each nullable Boolean is written as one byte: null becomes 0, true becomes 1 and false
        // becomes 2, so all three states survive the round trip.
        dest.writeByte((byte) (this.isNoble == null ? 0 : (this.isNoble ? 1 : 2)));
        dest.writeByte((byte) (this.isNobleVisiable == null ? 0 : (this.isNobleVisiable ? 1 : 2)));
        dest.writeParcelable(this.nobleUserModel, flags);
        dest.writeParcelable(this.userNameColorModel, flags);
        dest.writeParcelable(this.portraitPendantInfo, flags);
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isWithSuggest ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mPage);
        dest.writeInt(this.mPos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them, including the two flags and
     * the tracking ints at the end.
     */
    protected SearchArtist(Parcel in) {
        this.id = in.readString();
        this.profileImage = in.readString();
        this.name = in.readString();
        this.isArtist = in.readByte() != 0;
        this.isVerified = in.readByte() != 0;
        this.verifiedInfoModel = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        // Decodes the byte written above: 0 gives null, 1 gives true, and any other value,
        // normally 2, gives false.
        byte tmpIsNoble = in.readByte();
        this.isNoble = tmpIsNoble == 0 ? null : tmpIsNoble == 1;
        byte tmpIsNobleVisiable = in.readByte();
        this.isNobleVisiable = tmpIsNobleVisiable == 0 ? null : tmpIsNobleVisiable == 1;
        this.nobleUserModel = in.readParcelable(NobleUserModel.class.getClassLoader());
        this.userNameColorModel = in.readParcelable(UserNameColorModel.class.getClassLoader());
        this.portraitPendantInfo = in.readParcelable(PortraitPendantInfo.class.getClassLoader());
        this.isRecommend = in.readByte() != 0;
        this.isWithSuggest = in.readByte() != 0;
        this.mPage = in.readInt();
        this.mPos = in.readInt();
    }

    /**
     * SearchAllBean uses this creator to rebuild its artist lists from a parcel.
     */
    public static final Creator<SearchArtist> CREATOR = new Creator<SearchArtist>() {
        @Override
        public SearchArtist createFromParcel(Parcel in) {
            return new SearchArtist(in);
        }

        @Override
        public SearchArtist[] newArray(int size) {
            return new SearchArtist[size];
        }
    };

    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isWithSuggest() {
        return isWithSuggest;
    }

    public void setWithSuggest(boolean withSuggest) {
        isWithSuggest = withSuggest;
    }

    public int getPage() {
        return mPage;
    }

    public void setPage(int page) {
        mPage = page;
    }

    public int getPos() {
        return mPos;
    }

    public void setPos(int pos) {
        mPos = pos;
    }

    /**
     * Prints every field, including the tracking page and position.
     */
    @Override
    public String toString() {
        return "SearchArtist{" +
                "id='" + id + '\'' +
                ", profileImage='" + profileImage + '\'' +
                ", name='" + name + '\'' +
                ", isArtist=" + isArtist +
                ", isVerified=" + isVerified +
                ", verifiedInfoModel=" + verifiedInfoModel +
                ", isNoble=" + isNoble +
                ", isNobleVisiable=" + isNobleVisiable +
                ", nobleUserModel=" + nobleUserModel +
                ", userNameColorModel=" + userNameColorModel +
                ", portraitPendantInfo=" + portraitPendantInfo +
                ", isRecommend=" + isRecommend +
                ", isWithSuggest=" + isWithSuggest +
                ", mPage=" + mPage +
                ", mPos=" + mPos +
                '}';
    }
}
