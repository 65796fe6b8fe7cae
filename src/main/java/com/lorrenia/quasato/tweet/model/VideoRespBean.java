package com.lorrenia.quasato.tweet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One video of a video post, as the server sends it in a tweet's "videos".
 */
public class VideoRespBean implements Parcelable {
    @SerializedName("media_url")
    private String mediaUrl;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("duration")
    private long duration;
    @SerializedName("content_type")
    private String contentType;
    @SerializedName("is_shoot")
    private boolean isShoot;

    public VideoRespBean() {
    }

    public VideoRespBean(String mediaUrl, String coverUrl, int width, int height, long duration) {
        this.mediaUrl = mediaUrl;
        this.coverUrl = coverUrl;
        this.width = width;
        this.height = height;
        this.duration = duration;
    }

    protected VideoRespBean(Parcel in) {
        mediaUrl = in.readString();
        coverUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        duration = in.readLong();
        contentType = in.readString();
        isShoot = in.readByte() != 0;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getDuration() {
        return duration;
    }

    /**
     * The media type of the file, e.g. "video/mp4".
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * A portrait video (taller than wide) fills the screen.
     */
    public boolean isFullScreen() {
        return width > 0 && height > width;
    }

    /**
     * Whether the video was shot with the app's camera (it may then be watched full screen).
     */
    public boolean isShoot() {
        return isShoot;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaUrl);
        dest.writeString(coverUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(duration);
        dest.writeString(contentType);
        dest.writeByte((byte) (isShoot ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoRespBean> CREATOR = new Creator<VideoRespBean>() {
        @Override
        public VideoRespBean createFromParcel(Parcel in) {
            return new VideoRespBean(in);
        }

        @Override
        public VideoRespBean[] newArray(int size) {
            return new VideoRespBean[size];
        }
    };
}
