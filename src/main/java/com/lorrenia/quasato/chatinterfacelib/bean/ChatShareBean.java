package com.lorrenia.quasato.chatinterfacelib.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.model.VerifiedInfoModel;

/**
 * Something shared into a chat (a recording, picture, party room or live): who owns it, what it
 * is, and the button that opens it. shareFeaturesIconType names the kind ("none" when plain).
 */
public class ChatShareBean implements Parcelable {
    @SerializedName("ownerId")
    public String ownerId;

    @SerializedName("ownerAvatar")
    public String ownerAvatar;

    @SerializedName("ownerName")
    public String ownerName;

    @SerializedName("ownerIsVerified")
    public boolean ownerIsVerified;

    @SerializedName("verifiedInfo")
    public VerifiedInfoModel verifiedInfo;

    @SerializedName("shareId")
    public String shareId;

    @SerializedName("shareTitle")
    public String shareTitle;

    @SerializedName("shareDesc")
    public String shareDesc;

    @SerializedName("shareImageURL")
    public String shareImageURL;

    @SerializedName("isShowButton")
    public boolean isShowButton;

    @SerializedName("shareActionButtonName")
    public String shareActionButtonName;

    @SerializedName("shareActionLink")
    public String shareActionLink;

    @SerializedName("shareFeaturesIconType")
    public String shareFeaturesIconType = "none";

    public ChatShareBean() {
    }

    public ChatShareBean(String ownerId, String ownerAvatar, String ownerName, boolean ownerIsVerified, VerifiedInfoModel verifiedInfo, String shareId, String shareTitle, String shareDesc, String shareImageURL, boolean isShowButton, String shareActionButtonName, String shareActionLink, String shareFeaturesIconType) {
        this.ownerId = ownerId;
        this.ownerAvatar = ownerAvatar;
        this.ownerName = ownerName;
        this.ownerIsVerified = ownerIsVerified;
        this.verifiedInfo = verifiedInfo;
        this.shareId = shareId;
        this.shareTitle = shareTitle;
        this.shareDesc = shareDesc;
        this.shareImageURL = shareImageURL;
        this.isShowButton = isShowButton;
        this.shareActionButtonName = shareActionButtonName;
        this.shareActionLink = shareActionLink;
        this.shareFeaturesIconType = shareFeaturesIconType;
    }

    protected ChatShareBean(Parcel in) {
        this.ownerId = in.readString();
        this.ownerAvatar = in.readString();
        this.ownerName = in.readString();
        this.ownerIsVerified = in.readByte() != 0;
        this.verifiedInfo = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        this.shareId = in.readString();
        this.shareTitle = in.readString();
        this.shareDesc = in.readString();
        this.shareImageURL = in.readString();
        this.isShowButton = in.readByte() != 0;
        this.shareActionButtonName = in.readString();
        this.shareActionLink = in.readString();
        this.shareFeaturesIconType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ownerId);
        dest.writeString(this.ownerAvatar);
        dest.writeString(this.ownerName);
        dest.writeByte(this.ownerIsVerified ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.verifiedInfo, flags);
        dest.writeString(this.shareId);
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareDesc);
        dest.writeString(this.shareImageURL);
        dest.writeByte(this.isShowButton ? (byte) 1 : (byte) 0);
        dest.writeString(this.shareActionButtonName);
        dest.writeString(this.shareActionLink);
        dest.writeString(this.shareFeaturesIconType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatShareBean> CREATOR = new Creator<ChatShareBean>() {
        @Override
        public ChatShareBean createFromParcel(Parcel in) {
            return new ChatShareBean(in);
        }

        @Override
        public ChatShareBean[] newArray(int size) {
            return new ChatShareBean[size];
        }
    };
}
