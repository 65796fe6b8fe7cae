package com.lorrenia.quasato.tweet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Where a post was made, as the server sends it in a tweet's "location".
 */
public class LocationResBean implements Parcelable {
    @SerializedName("name")
    private String name;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    public LocationResBean() {
    }

    protected LocationResBean(Parcel in) {
        name = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public String getName() {
        return name;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocationResBean> CREATOR = new Creator<LocationResBean>() {
        @Override
        public LocationResBean createFromParcel(Parcel in) {
            return new LocationResBean(in);
        }

        @Override
        public LocationResBean[] newArray(int size) {
            return new LocationResBean[size];
        }
    };
}
