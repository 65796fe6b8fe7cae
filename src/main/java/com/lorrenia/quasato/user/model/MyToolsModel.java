package com.lorrenia.quasato.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * The tools entry of a user profile.
 */
public class MyToolsModel implements Parcelable {
    @SerializedName("url")
    public String url;

    public MyToolsModel() {
    }

    protected MyToolsModel(Parcel in) {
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

    public static final Creator<MyToolsModel> CREATOR = new Creator<MyToolsModel>() {
        @Override
        public MyToolsModel createFromParcel(Parcel in) {
            return new MyToolsModel(in);
        }

        @Override
        public MyToolsModel[] newArray(int size) {
            return new MyToolsModel[size];
        }
    };
}
