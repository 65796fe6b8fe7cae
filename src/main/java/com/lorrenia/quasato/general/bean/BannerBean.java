package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A banner of a lobby or discover page: its image, its title, and the link a tap opens. status 0
 * is a running event.
 */
public class BannerBean implements Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("banner_image")
    public String bannerImage;
    @SerializedName("url")
    public String url;
    @SerializedName("activity_id")
    public String activityId;
    @SerializedName("status")
    public int status;

    public BannerBean() {
    }

    protected BannerBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        bannerImage = in.readString();
        url = in.readString();
        activityId = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(bannerImage);
        dest.writeString(url);
        dest.writeString(activityId);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel source) {
            return new BannerBean(source);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };
}
