/*
 * Holds public fields for a recording and the user behind it (user id, stage name, avatar,
 * verification flag and details, recording id, cover and recording URLs, song name, share text,
 * type and picture id) and moves them across a Parcel. Callers assign the fields after the no-arg
 * constructor, and CREATOR rebuilds a copy through the protected Parcel constructor.
 */
package com.lorrenia.quasato.chatinterfacelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrenia.quasato.user.model.VerifiedInfoModel;

public class ChatRecordingBean implements Parcelable {

    public String userId;
    public String stageName;
    public boolean isVerified;
    public VerifiedInfoModel verifiedInfoModel;
    public String pictureId;
    public String shareDesc;
    public int recordingType;

    public String avatar;
    public String recordingId;
    public String coverUrl;
    public String recordingUrl;
    public String songName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (userId, avatar, stageName, ...) is not the field declaration order; the
        // Parcel constructor follows this write order, so a new field must go in at the same
        // position on both sides.
        dest.writeString(this.userId);
        dest.writeString(this.avatar);
        dest.writeString(this.stageName);
        dest.writeInt(this.isVerified ? 1 : 0);
        dest.writeParcelable(this.verifiedInfoModel, flags);
        dest.writeString(this.recordingUrl);
        dest.writeString(this.coverUrl);
        dest.writeString(this.songName);
        dest.writeString(this.shareDesc);
        dest.writeString(this.recordingId);
        dest.writeInt(this.recordingType);
        dest.writeString(this.pictureId);
    }

    /**
     * Leaves every field null, false or 0 for callers to assign directly.
     */
    public ChatRecordingBean() {
    }

    protected ChatRecordingBean(Parcel in) {
        this.userId = in.readString();
        this.avatar = in.readString();
        this.stageName = in.readString();
        // The flag travels as int 1 or 0, and only 1 reads back as true.
        this.isVerified = in.readInt() == 1;
        this.verifiedInfoModel = in.readParcelable(VerifiedInfoModel.class.getClassLoader());
        this.recordingUrl = in.readString();
        this.coverUrl = in.readString();
        this.songName = in.readString();
        this.shareDesc = in.readString();
        this.recordingId = in.readString();
        this.recordingType = in.readInt();
        this.pictureId = in.readString();
    }

    public static final Parcelable.Creator<ChatRecordingBean> CREATOR = new Parcelable.Creator<ChatRecordingBean>() {
        @Override public ChatRecordingBean createFromParcel(Parcel source) {return new ChatRecordingBean(source);}

        @Override public ChatRecordingBean[] newArray(int size) {return new ChatRecordingBean[size];}
    };
}
