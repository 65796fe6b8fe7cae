package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * The profile card a user has picked.
 */
public class CardInfoModel implements Parcelable {
    @SerializedName("privilege_id")
    public String privilegeId;

    public CardInfoModel() {
    }

    protected CardInfoModel(Parcel in) {
        this.privilegeId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.privilegeId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CardInfoModel> CREATOR = new Creator<CardInfoModel>() {
        @Override
        public CardInfoModel createFromParcel(Parcel in) {
            return new CardInfoModel(in);
        }

        @Override
        public CardInfoModel[] newArray(int size) {
            return new CardInfoModel[size];
        }
    };
}
