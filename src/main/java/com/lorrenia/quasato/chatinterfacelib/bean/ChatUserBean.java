/*
 * Describes a chat user, filled either by Gson from JSON keys such as id, stage_name and
 * im_user_id or through its setters, and carried across a Parcel. The chat id is derived lazily:
 * getImId computes it from the user id with ChatIdUtils.toImId when the stored value is empty and
 * caches the result in the same field. writeToParcel and the Parcel constructor exchange eight
 * values in one fixed order, with both booleans packed as single bytes.
 */
package com.lorrenia.quasato.chatinterfacelib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.chatinterfacelib.ChatIdUtils;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class ChatUserBean implements Parcelable {

    public ChatUserBean() {

    }

    /**
     * Strings start as empty rather than null, so a bean from the no-arg constructor, or one built
     * by Gson from JSON lacking a key, returns "" from those getters; a null setter argument still
     * stores null.
     */
    @SerializedName("id")
    private String mId = "";
    @SerializedName("stage_name")
    private String mStageName = "";
    @SerializedName("profile_image")
    private String mProfileImage = "";
    @SerializedName("signature")
    private String mSignature = "";
    @SerializedName("is_verified")
    private boolean mIsVerified = false;
    @SerializedName("is_follow")
    private boolean mIsFollow;
    @SerializedName("im_user_id")
    private String mImId = "";
    @SerializedName("v_info")
    private VerifiedInfoModel mVerifiedInfo;

    public void setId(String id) {
        mId = id;
    }

    public String getId() {
        return mId;
    }

    public String getImId() {
        // Derivation runs only while mImId is null or empty; for example, with mId "42" and no im
        // id, the first call stores ChatIdUtils.toImId("42") and later calls return that cached
        // value, even if setId changes mId afterwards.
        if (TextUtils.isEmpty(mImId)) {
            mImId = ChatIdUtils.toImId(mId);
        }
        return mImId;
    }

    public void setImId(String emId) {
        mImId = emId;
    }

    public String getStageName() {
        return mStageName;
    }

    public void setStageName(String stageName) {
        mStageName = stageName;
    }

    public String getProfileImage() {
        return mProfileImage;
    }

    public void setProfileImage(String profileImage) {
        mProfileImage = profileImage;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isVerified() {
        return mIsVerified;
    }

    /**
     * Callers must pass a non-null value: the argument is unboxed into the primitive field, and
     * null would throw NullPointerException.
     */
    public void setIsVerified(Boolean isVerified) {
        mIsVerified = isVerified;
    }

    public VerifiedInfoModel getVerifiedInfo() {
        return mVerifiedInfo;
    }

    public void setVerifiedInfo(VerifiedInfoModel verifiedInfo) {
        mVerifiedInfo = verifiedInfo;
    }

    public void setIsFollow(boolean isFollow) {
        mIsFollow = isFollow;
    }

    public boolean isFollow() {
        return mIsFollow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mId);
        dest.writeString(this.mStageName);
        dest.writeString(this.mProfileImage);
        dest.writeString(this.mSignature);
        dest.writeByte(this.mIsVerified ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.mVerifiedInfo, flags);
        dest.writeByte(this.mIsFollow ? (byte) 1 : (byte) 0);
        // Writes the stored field rather than getImId(), so an id not yet derived travels as empty
        // and getImId derives it again on the receiving side.
        dest.writeString(this.mImId);
    }

    /**
     * Reads the eight values in writeToParcel's order, decoding each flag byte as true when it is
     * nonzero.
     */
    protected ChatUserBean(Parcel in) {
        this.mId = in.readString();
        this.mStageName = in.readString();
        this.mProfileImage = in.readString();
        this.mSignature = in.readString();
        this.mIsVerified = in.readByte() != 0;
        this.mVerifiedInfo = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        this.mIsFollow = in.readByte() != 0;
        this.mImId = in.readString();
    }

    public static final Parcelable.Creator<ChatUserBean> CREATOR = new Parcelable.Creator<ChatUserBean>() {
        @Override
        public ChatUserBean createFromParcel(Parcel source) {
            return new ChatUserBean(source);
        }

        @Override
        public ChatUserBean[] newArray(int size) {
            return new ChatUserBean[size];
        }
    };
}
