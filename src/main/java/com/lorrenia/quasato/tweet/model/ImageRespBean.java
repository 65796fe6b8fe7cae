package com.lorrenia.quasato.tweet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One image of a picture post, as the server sends it in a tweet's "images".
 */
public class ImageRespBean implements Parcelable {
    @SerializedName("url")
    private String url;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("is_gif")
    private boolean gif;

    public ImageRespBean() {
    }

    public ImageRespBean(String url, String thumbnailUrl, int width, int height, boolean gif) {
        this.url = url;
        this.thumbnailUrl = thumbnailUrl;
        this.width = width;
        this.height = height;
        this.gif = gif;
    }

    protected ImageRespBean(Parcel in) {
        url = in.readString();
        thumbnailUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        gif = in.readByte() != 0;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isGif() {
        return gif || (url != null && url.toLowerCase().endsWith(".gif"));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (gif ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageRespBean> CREATOR = new Creator<ImageRespBean>() {
        @Override
        public ImageRespBean createFromParcel(Parcel in) {
            return new ImageRespBean(in);
        }

        @Override
        public ImageRespBean[] newArray(int size) {
            return new ImageRespBean[size];
        }
    };
}
