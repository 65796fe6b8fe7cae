package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * The shop entry of a user profile.
 */
public class ShopInfoModel implements Parcelable {
    @SerializedName("url")
    public String url;

    public ShopInfoModel() {
    }

    protected ShopInfoModel(Parcel in) {
        this.url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopInfoModel> CREATOR = new Creator<ShopInfoModel>() {
        @Override
        public ShopInfoModel createFromParcel(Parcel in) {
            return new ShopInfoModel(in);
        }

        @Override
        public ShopInfoModel[] newArray(int size) {
            return new ShopInfoModel[size];
        }
    };
}
