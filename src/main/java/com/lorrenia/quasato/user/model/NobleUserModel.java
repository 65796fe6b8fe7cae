package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * The noble rank a user holds.
 */
public class NobleUserModel implements Parcelable {
    @SerializedName("noble_id")
    public String nobleId;

    @SerializedName("noble_image")
    public String nobleImage;

    @SerializedName("noble_url")
    public String nobleUrl;

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("is_open_noble")
    public boolean isOpenNoble;

    public NobleUserModel() {
    }

    protected NobleUserModel(Parcel in) {
        this.nobleId = in.readString();
        this.nobleImage = in.readString();
        this.nobleUrl = in.readString();
        this.iconUrl = in.readString();
        this.isOpenNoble = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nobleId);
        dest.writeString(this.nobleImage);
        dest.writeString(this.nobleUrl);
        dest.writeString(this.iconUrl);
        dest.writeByte(this.isOpenNoble ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NobleUserModel> CREATOR = new Creator<NobleUserModel>() {
        @Override
        public NobleUserModel createFromParcel(Parcel in) {
            return new NobleUserModel(in);
        }

        @Override
        public NobleUserModel[] newArray(int size) {
            return new NobleUserModel[size];
        }
    };
}
